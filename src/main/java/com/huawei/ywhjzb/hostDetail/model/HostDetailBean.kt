package com.huawei.ywhjzb.hostDetail.model

/**
 * 主机详情实体
 *
 */
data class HostDetailBean(
    val application: String?,
    val dept: String?,
    val disk: String?,
    val ipAddr: String?,
    val ram: String?,
    val region: String?,
    val cpuFrame: String?,
    val serverId: String?,
    val serverName: String?,
    val serverSize: String?,
    val status: String?,
    val configure: String?,
    val vcpus: String?,
    val cloudSpecs: String?,
    val vCPUUsage : Float?,
    val ramUsage: Float?,
    val storageUsage: Float?,
    val vCPUMaxUsage : Float?,
    val ramMaxUsage: Float?,
    val storageMaxUsage: Float?,
    val type: Int?,
    val advice: String?,
    val imagecount: String?,
    val volumecount: String?,
    val vpccount: String?,
    val groupcount: String?,
    val createTime: Long?,
    val tip: String?
)
