/*
 * Holds one time point's maximum and average CPU, RAM and disk usage, each as a float.
 */
package com.huawei.ywhjzb.main.fragment.yunying.model

data class Last7UsagedData(
    val maxCpuUsage: Float,
    val avgCpuUsage: Float,

    val maxRamUsage: Float,
    val avgRamUsage: Float,

    val maxDiskUsage :Float,
    val avgDiskUsage :Float,

    val time:String
)
