/*
 * Carries one VPC's details, with counts kept as strings, plus its attached route, subnet and
 * server lists; any field, the lists included, may be null.
 */
package com.huawei.ywhjzb.mvvm.model

import com.huawei.ywhjzb.resourceDetail.model.AttachServerBean

data class VPCDetailBean(
    val vpcId: String?,
    val name: String?,
    val created: String?,
    val description: String?,
    val cidr: String?,
    val routeCount: String?,
    val subnetCount: String?,
    val status: String?,
    val dept: String?,
    val attachRouteList: MutableList<VpcRouteBean>?,
    val attachSubnetList: MutableList<VpcSubnetBean>?,
    val attachServerList: MutableList<AttachServerBean>?
)
