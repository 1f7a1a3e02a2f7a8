package com.huawei.ywhjzb.accountRequest.model

import com.huawei.ywhjzb.presenter.UserPresenter

/**
 * userId and createUserRoleId read UserPresenter.userInfo when each bean is built, and are null if
 * no user info is set.
 */
data class AccountRequestBean(
    // 地区
    val region: String?,
    // 部门id
    val id: String?,
    // 部门名称
    val dept: String?,
    // 报备人姓名
    val name: String,
    // 手机号
    val phone: String,
    // 邮件
    val email: String,
    // 内容
    val content: String,
    // 需要账号
    val applicationNames: String?,
    // 合并申请类型
    val accountRole: Int,
    // 合并申请部门名称列表
    val mergeDeptName: String?,

    // 用户id
    val userId: String? = UserPresenter.userInfo?.userId,
    // 角色id
    val createUserRoleId: String? = UserPresenter.userInfo?.roleId,
)
