package com.huawei.ywhjzb.mvvm.model

/**
 * Every field is nullable, so callers must handle absent rule attributes.
 */
data class GroupRuleBean(
    //协议
    val protocol: String?,
    //网络地址类型
    val etherType: String?,
    //描述
    val description: String?,
    //远端ip地址
    val cidr: String?,
    //方向
    val direction: String?
)
