/*
 * Pairs an integer count with its date, kept as a string.
 */
package com.huawei.ywhjzb.mvvm.model

data class HomeLast7Data(
    val count: Int,
    val date: String
)
