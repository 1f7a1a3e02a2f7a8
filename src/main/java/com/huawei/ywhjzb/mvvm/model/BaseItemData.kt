/*
 * Usage record keeping every metric as a string; level and the two flags can change after
 * construction.
 */
package com.huawei.ywhjzb.mvvm.model

data class BaseItemData(
    val id: String?,
    val count: String,
    val cpuUsage: String,
    val ramUsage: String,
    val serverSizeUsage: String,
    val outNet: String,
    val inNet: String,
    val name:String?,
    val dept:String?,
    var level:String?,
    val unit:String,
    var isKuoRongData: Boolean = true,
    var isChecked: Boolean = false
)
