/*
 * Immutable record of one group's details, with its counts kept as nullable strings rather than
 * numbers.
 */
package com.huawei.ywhjzb.mvvm.model

import com.huawei.ywhjzb.resourceDetail.model.AttachServerBean

data class GroupDetailBean(
    val groupId:String?,
    val groupName:String?,
    val serverCount:String?,
    val ruleCount:String?,
    val description:String?,
    val dept:String?,
    val attachInRulesList:List<GroupRuleBean>?,
    val attachOutRulesList:List<GroupRuleBean>?,
    val attachServerList:List<AttachServerBean>?
)
