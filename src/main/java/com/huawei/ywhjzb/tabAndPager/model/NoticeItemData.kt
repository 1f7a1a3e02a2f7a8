/*
 * Describes one notice list item; all fields except isChecked are nullable.
 */
package com.huawei.ywhjzb.tabAndPager.model

/**
 * isChecked alone is mutable, defaulting to false.
 */
data class NoticeItemData(
    val id: String?,
    val title: String?,
    val tabId: String?,
    val tabName: String?,
    val name: String?,
    val isRead: String?,
    val image0: String?,
    val time: Long?,
    val timeStamp: Long?,
    val feedback: String?,
    val status: String?,
    var isChecked: Boolean = false
)
