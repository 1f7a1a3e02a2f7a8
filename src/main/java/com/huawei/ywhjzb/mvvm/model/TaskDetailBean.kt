/*
 * Holds one task's settings as a data class, so equals and hashCode cover all nineteen fields; var
 * fields such as period and serverIds stay editable after construction.
 */
package com.huawei.ywhjzb.mvvm.model

/**
 * Only the first eight parameters lack defaults; the timestamps, column titles and day bounds
 * default to null.
 */
data class TaskDetailBean (
    val taskName: String,
    var period: String,
    var periodValue: String,
    var periodTime: String,
    var dataPeriod: Int,
    var serverIds: String,
    val containPicture: Int,
    val pictureIndexs: String,
    val classify: Int = 0,
    val usageType: Int = 2,
    val startTimestamp: Long? = null,
    val endTimestamp: Long? = null,
    var type: Int = 1,
    var exportColumnTitles: String? = null,
    val pictureNameContainsIP: Int = 0,
    val containsDataFilter: Int = 1,
    var dayStart: String?=null,
    var dayEnd: String?=null,
    val expertResult: Int = 0
    )
