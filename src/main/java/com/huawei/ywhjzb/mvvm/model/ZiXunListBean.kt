/*
 * Holds one list entry as a data class; every property is read-only and non-null.
 */
package com.huawei.ywhjzb.mvvm.model

data class ZiXunListBean (
    val INFORMATION_ID: String,
    val PUBLISH_TIME: String,
    val PICTURES_URL0: String,
    val SOURCE: String,
    val TITLE: String,
    val headPath: String,
    val VIDEO_URL: String,
    val LABEL: String,
    val type:Int

    )
