/*
 * Query options where every field can be omitted: location defaults to 2, the rest to null.
 */
package com.huawei.ywhjzb.mvvm.model

data class QueryInfoBean(
    val regionName: String? = null,
    val label: String? = null,
    val currPage: Int? = null,
    val pageSize: Int? = null,
    val location: Int = 2,
    val keyword:String? = null,
)
