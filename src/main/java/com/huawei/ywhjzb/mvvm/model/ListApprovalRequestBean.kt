/*
 * Approval-list request filters; orderField defaults to 0, region and status to null.
 */
package com.huawei.ywhjzb.mvvm.model

data class ListApprovalRequestBean(
    val orderField: Int = 0,
    val region: String? = null,
    val status: Int? = null,
)
