/*
 * Gathers one NAT record with its DNAT, SNAT and attached-server lists; every field is nullable,
 * so readers must handle a missing value or list.
 */
package com.huawei.ywhjzb.mvvm.model

import com.huawei.ywhjzb.resourceDetail.model.AttachServerBean

data class NatDetailBean(
    val vpcName: String?,
    val natId: String?,
    val createdAt: String?,
    val natName: String?,
    val cidr: String?,
    val type: String?,
    val subnetName: String?,
    val status: String?,
    val dept: String?,
    val attachDnatList: List<NatDNatBean>?,
    val attachSnatList: List<NatSNatBean>?,
    val attachServerList: List<AttachServerBean>?,
)
