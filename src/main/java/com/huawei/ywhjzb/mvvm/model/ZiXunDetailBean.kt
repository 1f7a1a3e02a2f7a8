/*
 * Holds one detail record; only isFavorite and commentCount are mutable, and commentCount defaults
 * to 0 when omitted.
 */
package com.huawei.ywhjzb.mvvm.model

data class ZiXunDetailBean(
    val CLICKS: Int,
    val CONTENT: String,
    var isFavorite:String?,
    val INFORMATION_ID: String,
    val IS_FORWARDING: Int,
    val PUBLISH_TIME: String,
    val SOURCE: String,
    val ICON: String,
    val TITLE: String,
    val infoUrl:String?,
    var commentCount:Int?=0
)
