package com.huawei.ywhjzb.tabAndPager.model

/**
 * 消息种类
 */
data class MessageKindData(
    val content: String,
    val isRead: Int,
    val icon: String,
    val id: String,
    val time: Long?,
    val title: String
)
