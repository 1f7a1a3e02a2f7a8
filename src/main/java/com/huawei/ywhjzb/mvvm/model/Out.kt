/*
 * Pairs a time string with a Float value, both non-null.
 */
package com.huawei.ywhjzb.mvvm.model

data class Out(
    val time: String,
    val value: Float,
)
