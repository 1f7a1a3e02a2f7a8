/*
 * Carries the same six maximum and average CPU, RAM and disk usage floats, plus a time label.
 */
package com.huawei.ywhjzb.main.fragment.yunying.model

data class  UsageItemData(
    val maxCpuUsage: Float,
    val avgCpuUsage: Float,

    val maxRamUsage: Float,
    val avgRamUsage: Float,

    val maxDiskUsage :Float,
    val avgDiskUsage :Float,

    val time:String
)
