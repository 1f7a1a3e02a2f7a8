/*
 * Immutable data holder pairing a nullable server id with a server name.
 */
package com.huawei.ywhjzb.resourceDetail.model

data class AttachServerBean(
    val serverId: String?,
    val serverName: String?
)
