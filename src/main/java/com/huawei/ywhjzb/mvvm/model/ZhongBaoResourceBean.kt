package com.huawei.ywhjzb.mvvm.model

//多云观活动资源使用信息

data class ZhongBaoResourceBean (
    val currentAlarm: String?,
    val everyMetric: List<EveryMetric>?,
    val metricCount: String?
)
