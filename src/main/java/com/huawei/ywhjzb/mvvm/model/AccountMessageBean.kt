/*
 * Immutable value holder for an account record; every field except status may be null.
 */
package com.huawei.ywhjzb.mvvm.model

data class AccountMessageBean (
    val title:String?,
    val account:String?,
    val password:String?,
    val remark:String?,
    val status:Int
)
