/*
 * Immutable disk record with count held as a string, plus id and name.
 */
package com.huawei.ywhjzb.mvvm.model

data class Disk (
    val count:String,
    val id:String,
    val name:String,
)
