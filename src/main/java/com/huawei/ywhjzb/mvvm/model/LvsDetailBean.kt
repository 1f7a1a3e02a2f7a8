/*
 * Holds one detail record: nullable strings plus optional mutable lists of LvsListenerBean and
 * LvsPoolBean entries.
 */
package com.huawei.ywhjzb.mvvm.model

data class LvsDetailBean (
     val ipv4Name: String?,
     val vpcName:  String?,
     val publicIpInfo:  String?,
     val ipv6VipAddress:  String?,
     val vipAddress:  String?,
     val description:  String?,
     val dept:  String?,
     val bandwidthName:  String?,
     val elbName:  String?,
     val availabilityZone:  String?,
     val createdAt:  String?,
     val loadbalancerId:  String?,
     val eipAddress:  String?,
     val ipv6Name:  String?,
     val attachListenersList: MutableList<LvsListenerBean>?,
     val attachPoolsList: MutableList<LvsPoolBean>?
)
