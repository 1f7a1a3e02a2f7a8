/*
 * Holds count, id and name as non-null strings, with count kept as text.
 */
package com.huawei.ywhjzb.mvvm.model

data class Mem(
    val count:String,
    val id:String,
    val name:String
)
