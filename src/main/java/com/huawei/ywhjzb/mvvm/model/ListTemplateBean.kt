/*
 * One task row; only createTime is nullable, while period, type and status stay reassignable.
 */
package com.huawei.ywhjzb.mvvm.model

data class ListTemplateBean(
    val taskId: String, val taskName: String,
    val createTime: Long?, val exportFilePath: String, var period: String,
    var type: String, var status: String
)
