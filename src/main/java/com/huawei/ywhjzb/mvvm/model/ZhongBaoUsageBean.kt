package com.huawei.ywhjzb.mvvm.model

//多云观主页 使用情况
data class ZhongBaoUsageBean(
    val disk:List<Disk>,
    val mem:List<Mem>,
    val ramUsage: Float,
    //存储空间使用率
    val storageUsage: Float,
    val vCPU:List<VCPU>,
    //cpu使用率
    val vCPUUsage: Float,
    val list1: List<Item>,
    val list2: List<Item>,
    val list3: List<Item>,
    val list4: List<Item>,
    val list5: List<Item>
)
