/*
 * Query filters where every field defaults to null; status, isRepeat and type can be reassigned
 * later.
 */
package com.huawei.ywhjzb.mvvm.model

data class ListTemplateParams(
    val keyword: String? = null,
    var status: Int? = null,
    var isRepeat: Int? = null,
    var type: Int? = null,
    val startTime: Long? = null,
    val endTime: Long? = null,
)
