/*
 * Holds one user's profile and session data. Only userId is required; every other field defaults
 * to null, and the identity and contact fields can be changed after construction.
 */
package com.huawei.ywhjzb.mvvm.model

data class UserBean(
    val userId: String,
    val authToken: String? = null,
    var username: String? = null,
    var name: String? = null,
    var roleId: String? = null,
    var email: String? = null,
    var phone: String? = null,
    var headImage: String? = null,
    val regions: String? = null,
    val showRequest: Int? = null,
    val showApproval: Int? = null,
    val deptName: String? = null,
    val applicationNames: String? = null,
    val accountSingleApproval: String? = null,
    val mergeDeptName: String? = null
) {
    @JvmName("roleIdOf") fun getRoleId() = roleId
    @JvmName("deptNameOf") fun getDeptName() = deptName
    @JvmName("applicationNamesOf") fun getApplicationNames() = applicationNames
}
