/*
 * Holds one entry of a detail list: a required integer type plus optional payloads that stay null
 * unless supplied, so one class can carry titles, lines, table rows, text or lists.
 */
package com.huawei.ywhjzb.main.fragment.home.model

import com.huawei.ywhjzb.mvvm.model.EipMetricData
import com.huawei.ywhjzb.mvvm.model.GroupDetailBean
import com.huawei.ywhjzb.mvvm.model.LvsListenerBean
import com.huawei.ywhjzb.mvvm.model.LvsPoolBean
import com.huawei.ywhjzb.mvvm.model.NatDetailBean
import com.huawei.ywhjzb.mvvm.model.RdsUsageData
import com.huawei.ywhjzb.mvvm.model.VPCDetailBean
import com.huawei.ywhjzb.resourceDetail.model.AttachServerBean

/**
 * As a data class, equality and copy cover every field; orderField is the only optional field that
 * is not nullable, and it defaults to 1.
 */
data class DetailBeansData(
    val type:Int,
    val titleData:DetailTitleBean?=null,
    val lineData:DetailDataBean?=null,
    val tableTitle: TableTitleBean? = null,
    val tableData: TableDataBean? = null,
    val content: String?=null,
    val groupDetailBean: GroupDetailBean? = null,
    val vpcDetailBean: VPCDetailBean? = null,
    val serverList: List<AttachServerBean>? = null,
    val eipMetricList: List<EipMetricData>? = null,
    val rdsUsageList: List<RdsUsageData>? = null,
    val orderField: Int = 1,
    val natDetailBean: NatDetailBean? = null,
    val lvsListenerList: List<LvsListenerBean>? = null,
    val lvsPoolList: List<LvsPoolBean>? = null
)
