/*
 * Approval submission data; every field except operation, which defaults to 0, must be passed.
 */
package com.huawei.ywhjzb.mvvm.model

data class SubmitApprovalRequestBean(
    val userId: String?,
    val roleId: String?,
    val name: String?,
    val accountId: List<String>?,
    val remark: String?,
    val operation: Int = 0
)
