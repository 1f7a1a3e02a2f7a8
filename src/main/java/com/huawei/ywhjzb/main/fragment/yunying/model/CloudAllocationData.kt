package com.huawei.ywhjzb.main.fragment.yunying.model

// 云资源分配数据：资源总量、使用率峰值与均值及明细列表
data class CloudAllocationData(
    val vCPUTotal: String,
    val vCPUTotalUnit: String,
    val ramTotal: String,
    val ramTotalUnit: String,
    val storageTotal: String,
    val storageTotalUnit: String,


    val maxCpuUsage: String,
    val avgCpuUsage: String,

    val maxRamUsage: String,
    val avgRamUsage: String,

    val maxServerSizeUsage: String,
    val avgServerSizeUsage: String,

    val triggerDays: Int,

    val list: List<UsageItemData>
)
