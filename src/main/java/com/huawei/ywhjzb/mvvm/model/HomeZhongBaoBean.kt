/*
 * Holds alarm counts as strings, an optional list of network data and three float usage figures.
 */
package com.huawei.ywhjzb.mvvm.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills VCPUUsage from the JSON key vCPUUsage.
 */
data class HomeZhongBaoBean(
    val application: String?,
    val currentAlarm: String,
    val metricCount: String,
    val urgentAlarm: String,
    val importAlarm: String,
    val generalAlarm: String,
    val tipAlarm: String,
    val historyAlarm: String,
    val networkData: List<NetworkData>?,
    val ramUsage : Float,
    val storageUsage: Float,
    @SerializedName("vCPUUsage") val VCPUUsage: Float
)
