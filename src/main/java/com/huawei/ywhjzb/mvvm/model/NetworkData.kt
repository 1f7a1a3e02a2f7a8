/*
 * Pairs string in and out values with a type string; all three are non-null.
 */
package com.huawei.ywhjzb.mvvm.model

data class NetworkData(
    val inValue: String,
    val type: String,
    val outValue: String,
)
