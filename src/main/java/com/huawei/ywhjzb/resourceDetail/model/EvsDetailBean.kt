/*
 * Immutable data holder for one volume's detail fields. Every field is a nullable String except
 * attachServerList, a nullable list of AttachServerBean entries.
 */
package com.huawei.ywhjzb.resourceDetail.model

data class EvsDetailBean(
    val volumeId: String?,
    val volumeName: String?,
    val status: String?,
    val type: String?,
    val size: String?,
    val attribute: String?,
    val shareable: String?,
    val mode: String?,
    val dept: String?,
    val createTime: String?,
    val attachServerList: List<AttachServerBean>?
)
