package com.huawei.ywhjzb.mvvm.model

/**
 * Equality and hashCode cover every constructor field, including the var ones, so changing one
 * alters the hash of an instance already stored in a set or map.
 */
data class TaskBean(
    val taskName: String,
    var period: Int,

    //频率名称 日，周，月，自定义
    var periodValue: String, //triggerMode

    //执行时间 开始时间
    var periodTime: String,// startTime

    //数据周期 昨日 3天内 七天内 5日 1月 3月
    var dataPeriod: Int,//timeRangeMode

    //serverIds 拼接连服务器id，例：1,2,3,4
    var serverIds: String,
    val containsPicture: Int,
    val pictureIndexs: String,
    val classify: Int = 0,//0普通的excel ，1自定义专家的excel
    val usageType: Int = 2,//1馆间互查excel ，2普通的excel
    val startTimestamp: Long? = null,
    val endTimestamp: Long? = null,
    var type: Int = 1,//1馆间互查任务，2告警导出任务
    var exportColumnTitles: String? = null,
    val pictureNameContainsIP: Int = 0,
    val containsDataFilter: Int = 1,
    var dayStart:String? =null,
    var dayEnd:String? =null,
    val expertResult:Int = 0 // 1蓝光专家自定义性能项，2事务型蓝光指标，3结构报text表指标,4 不需要
)
