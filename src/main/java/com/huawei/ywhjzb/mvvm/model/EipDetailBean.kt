/*
 * Immutable record of EIP details: every field is a nullable string except the attached-server
 * list, which may itself be null.
 */
package com.huawei.ywhjzb.mvvm.model

import com.huawei.ywhjzb.resourceDetail.model.AttachServerBean

data class EipDetailBean(
    val eipId:String?,
    val publicIpAddr:String?,
    val bandwidth:String?,
    val bandWidth:String?,
    val bandwidthType:String?,
    val created:String?,
    val bandwidthName:String?,
    val type:String?,
    val ipAddr:String?,
    val status:String?,
    val dept:String?,
    val attachServerList:List<AttachServerBean>?
)
