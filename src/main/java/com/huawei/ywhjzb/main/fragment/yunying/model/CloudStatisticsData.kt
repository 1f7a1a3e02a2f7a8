/*
 * Holds one set of cloud statistics as a data class with no logic of its own, so callers read the
 * counts, scores, conclusions and the indexs item list straight from its properties.
 */
package com.huawei.ywhjzb.main.fragment.yunying.model

import com.huawei.ywhjzb.mvvm.model.BaseItemData

/**
 * Six counts are Int and the rest are String; startTime, the score, conclusion and name fields and
 * indexs may be null, and only applicationName and departmentName can be reassigned.
 */
data class CloudStatisticsData (
    val allDepartmentCount:Int,
    val cloudDepartmentCount:Int,
    val cloudApplicationCount:Int,
    val winAccounted:String,
    val linuxAccounted:String,
    val hostCount:String,
    val publicIPCount:String,
    val imageCount:String,
    val cloudCount: String,
    val fireWallCount:String,
    val allHostCount:Int,
    val winHostCount:Int,
    val linuxHostCount:Int,
    val applicationHostCount:String,
    val lbCount:String,
    val rdsCount:String,
    val obsCount: String,
    val startTime:Long?,
    val cloudSystemCount:String,
    val operatingAmount:String?,
    val securityRating:String?,
    val dengBaoScole:String?,
    val dengBaoConclusion:String?,
    val  pwdScole:String?,
    val  pwdConclusion:String?,
    var  applicationName:String?,
    var departmentName:String?,
    val  indexs:List<BaseItemData>?
)
