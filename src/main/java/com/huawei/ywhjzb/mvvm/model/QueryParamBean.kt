/*
 * Query parameters where every field has a default, so a caller passes only the fields it needs;
 * string fields default to null and the numeric fields to 0.
 */
package com.huawei.ywhjzb.mvvm.model

data class QueryParamBean(
    val regionName: String? = null,
    val deptName: String? = null,
    val applicationName: String? = null,
    val hostId: String? = null,
    val key: String? = null,
    val value: String? = null,
    val metricName: Int = 0,
    val queryType: Int = 0,
    val orderField: Int = 0,
    val currPage: Int = 0,
    val pageSize: Int = Int.MAX_VALUE,
    val keyword:String? = null,
    val status: String? = null,
)
