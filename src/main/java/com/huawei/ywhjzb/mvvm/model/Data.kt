/*
 * Immutable count, name and percent triple; percent is held as a string.
 */
package com.huawei.ywhjzb.mvvm.model

data class Data (
    val count:Int,
    val name:String,
    val percent:String,
)
