package com.huawei.ywhjzb.main.fragment.home.model

/**
 * @description: 通用带小标题样式
 **/
data class AllBeans0Title(
    val title: String,
    val more: String? = null,
    val moreColor: String? = null,
    val kindCount: Int= 0,
    val level: String? = null,
    val showBackground: Boolean = false,
    val singleRequest: Boolean = false,
    var departmentName: String? = null,
    var applicationName: String? = null,
    val orderField: Int = 0,
)
