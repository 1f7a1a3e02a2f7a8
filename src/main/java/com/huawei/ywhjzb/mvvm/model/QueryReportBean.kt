/*
 * Holds optional query filters; every field defaults to null, and only isRepeat can be reassigned.
 */
package com.huawei.ywhjzb.mvvm.model

data class QueryReportBean(
    val keyword: String? = null,
    val type: Int? = null,
    val status: Int? = null,
    var isRepeat:Int? = null,
    val startTime: Long? = null,
    val endTime: Long? = null,
    val taskId:String? = null
)
