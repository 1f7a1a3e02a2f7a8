/*
 * Describes one attachSnatList entry: it has no ports, and only eipId may be null.
 */
package com.huawei.ywhjzb.mvvm.model

data class NatSNatBean(
    val cidr: String,
    val createdAt: String,
    val description: String,
    val floatingIpAddress: String,
    val eipId: String?,
    val natSNATId: String,
    val status: String,
)
