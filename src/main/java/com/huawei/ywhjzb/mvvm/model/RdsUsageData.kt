/*
 * Holds one snapshot of usage metrics, pairing each current or maximum value with its average,
 * together with a timestamp plus unit and time text.
 */
package com.huawei.ywhjzb.mvvm.model

/**
 * Generated equals, hashCode and copy cover all seventeen fields, so two samples are equal only
 * when every value matches.
 */
data class RdsUsageData(
    val cpuUtil: Float,
    val cpuAvgUtil: Float,
    val memUtil: Float,
    val memAvgUtil: Float,

    val diskMaxUsage: Float,
    val diskAvgUsage: Float,

    val readThroughputUtil: Float,
    val readThroughputAvgUtil: Float,
    val writeThroughputUtil: Float,
    val writeThroughputAvgUtil: Float,
    val dbConnectionsUtil: Float,
    val dbConnectionsAvgUtil: Float,
    val iopsUtil: Float,
    val iopsAvgUtil: Float,

    val timestamp: Long,

    val unit: String,
    val time: String
)
