/*
 * Holds a required title and tool title, with an optional value that defaults to null.
 */
package com.huawei.ywhjzb.main.fragment.home.model

data class DetailDataBean(val title:String,val toolTitle:String, val valueContent: String?=null)
