/*
 * Holds one VPC route's name and default-route value, both nullable.
 */
package com.huawei.ywhjzb.mvvm.model

data class VpcRouteBean(
    val name: String?,
    val defaultRoute: String?
)
