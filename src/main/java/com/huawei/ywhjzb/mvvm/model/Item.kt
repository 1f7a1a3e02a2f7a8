/*
 * Pairs a float count with its time, kept as a string.
 */
package com.huawei.ywhjzb.mvvm.model

data class Item(
    val count: Float,
    val time: String
)
