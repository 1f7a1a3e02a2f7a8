/*
 * Request parameters; all fields have defaults, so callers name only the ones they need.
 */
package com.huawei.ywhjzb.mvvm.model

data class RequestBean(
    val id: String? = null,
    val requestType: Int = 0,
    val pageSize: Int? = null,
    val keyword: String? = null,
)
