/*
 * Holds one account application's details: the applicant's fields, plus a status, name, remark and
 * time for each of the direct supervisor, zlyt response, area supervisor and business supervisor
 * stages.
 */
package com.huawei.ywhjzb.mvvm.model

/**
 * Only the status fields are non-null Ints; every other field may be null. accountSingleApproval
 * alone has a default, but it sits mid-list, so a positional call must still supply it, while a
 * named-argument call can leave it out.
 */
data class AccountDetailBean(
    val region: String?,
    val account_name: String?,
    val phone: String?,
    val email: String?,
    val accountRole: Int?,
    val dept: String?,
    val applicationNames: String?,
    val content: String?,
    val remark: String?,
    val status: Int,
    val currentPoint: String?,
    val createPersonName: String?,
    val accountSingleApproval: String? = null,//是否需要单独审批
    val createTime: String?,
    val direct_supervisor_status: Int,
    val direct_supervisor_id: String?,
    val direct_supervisor_name: String?,
    val direct_supervisor_remark: String?,
    val direct_supervisor_time: String?,
    val zlyt_response_status: Int,
    val zlyt_response_name: String?,
    val zlyt_response_remark: String?,
    val zlyt_response_time: String?,
    val area_supervisor_name: String?,
    val area_supervisor_status: Int,
    val area_supervisor_remark: String?,
    val area_supervisor_time: String?,
    val business_supervisor_name: String?,
    val business_supervisor_status: Int,
    val business_supervisor_remark: String?,
    val business_supervisor_time: String?,
    val resubmitTime: String?,
    val parentId: String?,
    val mergeDeptName: String?
)
