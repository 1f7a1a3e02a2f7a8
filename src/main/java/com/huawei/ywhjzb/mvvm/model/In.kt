package com.huawei.ywhjzb.mvvm.model

/**
 * 数据项，包含时间和对应的值
 */
data class In(
    val time: String,
    val value: Float,
)
