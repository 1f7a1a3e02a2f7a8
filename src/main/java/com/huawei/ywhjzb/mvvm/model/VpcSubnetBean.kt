/*
 * Holds a VPC subnet's name, usable count, CIDR and status, all nullable.
 */
package com.huawei.ywhjzb.mvvm.model

data class VpcSubnetBean(
    val name: String?,
    val usableNum: String?,
    val cidr: String?,
    val status: String?
)
