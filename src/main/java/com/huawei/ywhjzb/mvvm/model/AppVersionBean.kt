/*
 * Immutable version record; code, name and update time are non-null, the rest nullable.
 */
package com.huawei.ywhjzb.mvvm.model

data class AppVersionBean (
    val appVersionCode: Int,
    val appVersionName: String,
    val updateTime: String,
    val updateContent:String?,
    val store:String?,
    val apkPath: String?,
    val status: Int

)
