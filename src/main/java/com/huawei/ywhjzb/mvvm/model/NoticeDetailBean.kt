/*
 * Holds one notice; only id and the Long time are non-null, the other fields may be null.
 */
package com.huawei.ywhjzb.mvvm.model

data class NoticeDetailBean(
    val content: String?,
    val id: String,
    val name: String?,
    val noticeUrl: String?,
    val time: Long,
    val title: String?,
)
