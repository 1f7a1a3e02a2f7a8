package com.huawei.ywhjzb.main.fragment.home.model

import com.huawei.ywhjzb.main.fragment.yunying.model.UsageItemData

/**
 * @description: 使用数据
 **/
data class AllBeans5Usage(
    val title: String,
    val totalCount: String,
    val unit: String,
    val maxUsage: String,
    val averageUsage: String,
    val triggerDays: Int,
    val usageDataList: List<UsageItemData>,
    val assignRate: String = "",
    val usedRate: String = "",
    val assignCount: String = "",
    val usedCount: String = ""
)
