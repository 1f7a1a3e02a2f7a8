/*
 * Immutable bandwidth snapshot at one time, holding non-null totals, used amounts and usage rates
 * for both directions, with the unit given as a separate string.
 */
package com.huawei.ywhjzb.mvvm.model

data class EipMetricData (
    val upstreamBandwidthUsage: Float,    // 上行带宽使用率
    val downstreamBandwidthUsage: Float,  // 下行带宽使用率
    val upstreamBandwidth: Float,         // 上行总带宽
    val downstreamBandwidth: Float,       // 下行总带宽
    val upstream: Float,                  // 上行已使用带宽
    val downstream: Float,                // 下行已使用带宽
    val unit: String,
    val time: String
)
