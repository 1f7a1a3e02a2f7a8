/*
 * Alarm data holder; only list is nullable, and currAlarm is kept as text.
 */
package com.huawei.ywhjzb.mvvm.model

data class ZhongBaoAlarmBean(
    val dataList:List<Data>,
    val list:List<ItemData>?,
    val currAlarm:String
)
