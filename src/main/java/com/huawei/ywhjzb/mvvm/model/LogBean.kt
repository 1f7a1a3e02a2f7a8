/*
 * Log record whose seven fields are all mutable and default to null, so it can be created empty
 * and filled in.
 */
package com.huawei.ywhjzb.mvvm.model

data class LogBean(
    var sessionId: String? = null,
    var baseId: String? = null,
    var pageIndex: Int? = null,
    var eventIndex: Int? = null,
    var pageStep: Int? = null,
    var startTime: Long? = null,
    var endTime: Long? = null,
)
