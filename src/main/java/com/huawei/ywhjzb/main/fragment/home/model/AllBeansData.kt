package com.huawei.ywhjzb.main.fragment.home.model

import com.huawei.ywhjzb.main.fragment.yunying.model.CloudStatisticsData
import com.huawei.ywhjzb.main.fragment.yunying.model.Last7UsagedData
import com.huawei.ywhjzb.mvvm.model.BannerBean
import com.huawei.ywhjzb.mvvm.model.BaseItemData
import com.huawei.ywhjzb.mvvm.model.HomeLast7Data
import com.huawei.ywhjzb.mvvm.model.HomeZhongBaoBean
import com.huawei.ywhjzb.mvvm.model.KsrCountData
import com.huawei.ywhjzb.mvvm.model.ZiXunListBean
import com.huawei.ywhjzb.tabAndPager.model.NoticeBean

// 首页所有数据类型
data class AllBeansData(
    val type: Int,
    val titleData: AllBeans0Title? = null,// 0插入数据
    val headData: AllBeans1Head? = null,// 1插入数据
    val resourceData: BaseItemData? = null,// 2插入数据
    val sytjData: CloudStatisticsData? = null,
    val ksrCount: KsrCountData? = null,
    val usageData: AllBeans5Usage? = null,
    val chartData: List<Last7UsagedData>? = null,
    val bannerData: List<BannerBean>? = null,
    val noticeData: List<NoticeBean>? = null,
    val homeLast7Data: List<HomeLast7Data>? = null,
    val infoData: ZiXunListBean? = null,
    val departmentName: String? = null,
    val appName: String? = null,
    val countName: String? = null,
    val zhongbaoData: HomeZhongBaoBean? = null,

    val index:Int=1,
    val count:Int=1,

    val usageLocation:Int =0,
    val isApplicationData: Boolean = false,
    /**
     * 是否是第一次加载
     */
    val initLoad: Boolean = true
)
