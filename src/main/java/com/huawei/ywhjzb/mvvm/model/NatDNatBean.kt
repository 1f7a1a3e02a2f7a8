/*
 * Describes one entry of NatDetailBean.attachDnatList; all fields are strings, including both
 * ports, and only eipId may be null.
 */
package com.huawei.ywhjzb.mvvm.model

data class NatDNatBean(
    val cidr: String,
    val createdAt: String,
    val description: String,
    val externalServicePort: String,
    val floatingIpAddress: String,
    val eipId: String?,
    val internalServicePort: String,
    val natDNATId: String,
    val protocol: String,
    val status: String,
    val useScene: String,
)
