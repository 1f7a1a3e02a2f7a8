/*
 * Holds two request values: a required server id and an ordering field that defaults to 1.
 */
package com.huawei.ywhjzb.hostDetail.model

data class QueryHostIndexUsageParamsBean (
    val serverId : String,
    val orderField : Int = 1
)
