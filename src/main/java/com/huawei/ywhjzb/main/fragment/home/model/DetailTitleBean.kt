/*
 * Holds a required title, with optional info text that defaults to null.
 */
package com.huawei.ywhjzb.main.fragment.home.model

data class DetailTitleBean(val title:String,val info:String?=null)
