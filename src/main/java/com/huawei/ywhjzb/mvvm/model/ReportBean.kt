/*
 * Describes one exported report; every field is fixed except downloadPercent, which is mutable and
 * may be null.
 */
package com.huawei.ywhjzb.mvvm.model

data class ReportBean(
    val classify: Int,
    val exportFilePath: String,
    val exportHtmlPath: String,

    val exportPercent: Int,

    var downloadPercent: Int?,

    val exportTime: Long,
    val period: String,
    val reportName: String,
    val templateId: String,
    val type: Int

)
