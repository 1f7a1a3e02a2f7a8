/*
 * Holds one notice's fields, all nullable, with two Long time values.
 */
package com.huawei.ywhjzb.tabAndPager.model

data class NoticeBean(
    val noticeId: String?,
    val title: String?,
    val noticeTime: Long?,
    val content: String?,
    val region: String?,
    val noticeReadTime: Long?,
)
