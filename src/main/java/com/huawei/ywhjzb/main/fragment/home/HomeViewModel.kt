/*
 * Builds the home screen's list by fetching banner, notice, statistics, last-7-days, bid and news
 * data through the injected use cases and turning them into a flat list of AllBeansData rows, each
 * tagged with a numeric type, published on allDataLiveData. loadBannerData first publishes rows
 * built from the previous load's cached fields, then runs its requests in sequence, rebuilds the
 * rows from the refreshed caches and publishes again. After that, loadInfoList appends news rows
 * to the same list. A load sequence counter lets only the newest home load add news rows. Any
 * non-null response with code 2 or 3 also raises a toast or dialog through loadState.
 */
package com.huawei.ywhjzb.main.fragment.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.common.base.LoadState
import com.common.base.viewmodel.BaseViewModel
import com.huawei.ywhjzb.main.fragment.home.model.AllBeans0Title
import com.huawei.ywhjzb.main.fragment.home.model.AllBeansData
import com.huawei.ywhjzb.main.fragment.yunying.model.CloudStatisticsData
import com.huawei.ywhjzb.main.fragment.yunying.usecase.CloudStatisticsUseCase
import com.huawei.ywhjzb.mvvm.model.BannerBean
import com.huawei.ywhjzb.mvvm.model.HomeLast7Data
import com.huawei.ywhjzb.mvvm.model.HomeZhongBaoBean
import com.huawei.ywhjzb.mvvm.model.QueryInfoBean
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import com.huawei.ywhjzb.mvvm.usecase.BannerUseCase
import com.huawei.ywhjzb.mvvm.usecase.GetRegionConfigUseCase
import com.huawei.ywhjzb.mvvm.usecase.HomeLast7UseCase
import com.huawei.ywhjzb.mvvm.usecase.HomeZhongBaoUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListNoticeUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListZiXunByLabelUseCase
import com.huawei.ywhjzb.presenter.UserPresenter
import com.huawei.ywhjzb.tabAndPager.model.NoticeBean
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 首页ViewModel
 * 管理首页的数据加载和状态
 */
class HomeViewModel(
    private val cloudStatisticsUseCase: CloudStatisticsUseCase,
    private val listZiXunByLabelUseCase: ListZiXunByLabelUseCase,
    private val listNoticeUseCase: ListNoticeUseCase,
    private val homeLast7UseCase: HomeLast7UseCase,
    private val bannerUseCase: BannerUseCase,
    private val getRegionConfigUseCase: GetRegionConfigUseCase,
    private val homeZhongBaoUseCase: HomeZhongBaoUseCase
) : BaseViewModel() {
    
    // ========================================
    // 缓存数据
    // ========================================
    
    /** 横幅数据缓存 */
    private var mBannerData: List<BannerBean>? = null
    
    /** 通知数据缓存 */
    private var mNoticeData: List<NoticeBean>? = null
    
    /** 统计数据缓存 */
    private var mBaseData: CloudStatisticsData? = null
    
    /** 近7天数据缓存 */
    private var mLast7Data: List<HomeLast7Data>? = null
    
    /** 中标数据缓存 */
    private var mZhongBaoData: HomeZhongBaoBean? = null
    
    /** 合并后的完整数据列表（包含横幅、通知、统计等） */
    private var allDataList: ArrayList<AllBeansData> = ArrayList()

    /** 首页加载序号，用于识别最近一次加载 */
    private var homeLoadSeq = 0
    
    /** LiveData对象，用于通知UI更新数据列表 */
    private val _allDataLiveData = MutableLiveData<List<AllBeansData>>()
    /**
     * Read-only view for observers. Both loadBannerData and loadInfoList publish the same
     * allDataList instance through it, so each emission is that one list in its current state.
     */
    val allDataLiveData: LiveData<List<AllBeansData>> = _allDataLiveData
    
    // ========================================
    // 地区配置
    // ========================================
    
    /**
     * 获取地区配置
     * 更新用户信息并通知配置已获取
     */
    fun getRegionConfig() {
        // Unlike the home loads, this request runs with the loading indicator shown.
        launchNetWithLoading(
            block = {
                val response = getRegionConfigUseCase()
                response?.let {
                    // 处理业务码提示（Error/Warning）
                    if (it.code == 2) {
                        // Code 2 raises a toast and code 3 a dialog. Any other code raises no
                        // prompt. Processing then continues the same way in every case.
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    } else if (it.code == 3) {
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }
                    
                    // Overwrites the user info with the response data even after a code 2 or 3
                    // prompt. If data is null, the user info becomes null. A null response leaves
                    // the user info unchanged.
                    UserPresenter.userInfo = it.data
                    // Posts true on the "GetRegionConfig" bus channel after a 1000 ms delay, and
                    // only when a response arrived. Subscribers are not notified when the use case
                    // returns null.
                    LiveEventBus.get<Any>("GetRegionConfig").postDelay(true, 1000L)
                }
            },
            onError = { msg, _ ->
                loadState.value = LoadState.ShowToast(msg)
            },
            isShowLoading = true
        )
    }
    
    // ========================================
    // 首页数据加载（核心方法）
    // ========================================
    
    /**
     * 加载首页完整数据
     * 按顺序加载：横幅 -> 通知 -> 统计数据 -> 近7天数据 -> 中标数据
     * 然后组装成AllBeansData列表并通过LiveData通知UI
     * @param queryBean 查询参数
     * @param initLoad 是否首次加载
     * @param requestDepartmentData 是否请求部门数据
     * @param requestAppData 是否请求应用数据
     */
    fun loadBannerData(
        queryBean: QueryParamBean,
        initLoad: Boolean = true,
        requestDepartmentData: Boolean,
        requestAppData: Boolean = false
    ) {
        // Pre-increment gives this call the new counter value. The first call gets 1. A second
        // call made before the first finishes gets 2, and from then on only the second call's
        // onComplete and news request still match homeLoadSeq.
        val seq = ++homeLoadSeq
        // Clearing the shared list also drops the news rows an earlier loadInfoList appended, so
        // each load starts from an empty list.
        allDataList.clear()
        // 先显示缓存的模板数据（快速渲染）
        if (requestAppData) {
            // requestAppData is tested first, so app mode wins even when requestDepartmentData is
            // also true. This mode has only two rows, and the last-7-days data rides inside the
            // 912 row rather than in a row of its own.
            allDataList.add(
                AllBeansData(
                    type = 912,
                    sytjData = mBaseData,
                    bannerData = mBannerData,
                    noticeData = mNoticeData,
                    homeLast7Data = mLast7Data,
                    departmentName = UserPresenter.deptName,
                    appName = UserPresenter.appName,
                    initLoad = initLoad
                )
            )
            allDataList.add(
                AllBeansData(
                    type = 944,
                    sytjData = mBaseData,
                    initLoad = initLoad
                )
            )
        } else if (requestDepartmentData) {
            // Department mode places the unit name from UserPresenter.deptName in the 911 row. The
            // rebuilt row after the requests reads UserPresenter.userInfo?.deptName instead.
            allDataList.add(
                AllBeansData(
                    type = 911,
                    sytjData = mBaseData,
                    bannerData = mBannerData,
                    noticeData = mNoticeData,
                    departmentName = UserPresenter.deptName,
                    initLoad = initLoad
                )
            )
            allDataList.add(
                AllBeansData(
                    type = 92,
                    homeLast7Data = mLast7Data,
                    initLoad = initLoad
                )
            )
            // In the placeholder pass, rows 93 and 94 are added even while their cached data is
            // null. The rebuild after the requests adds them only when the data exists.
            allDataList.add(
                AllBeansData(
                    type = 93,
                    zhongbaoData = mZhongBaoData,
                    initLoad = initLoad
                )
            )
            allDataList.add(
                AllBeansData(
                    type = 94,
                    sytjData = mBaseData,
                    initLoad = initLoad
                )
            )
        }else{
            // In the default mode, the first row carries statistics, banners and notices together,
            // with no department or app name.
            allDataList.add(
                AllBeansData(
                    type = 91,
                    sytjData = mBaseData,
                    bannerData = mBannerData,
                    noticeData = mNoticeData,
                    initLoad = initLoad
                )
            )
            allDataList.add(
                AllBeansData(
                    type = 92,
                    homeLast7Data = mLast7Data,
                    initLoad = initLoad
                )
            )
            allDataList.add(
                AllBeansData(
                    type = 93,
                    zhongbaoData = mZhongBaoData,
                    initLoad = initLoad
                )
            )
            allDataList.add(
                AllBeansData(
                    type = 94,
                    sytjData = mBaseData,
                    initLoad = initLoad
                )
            )
        }

        // Publishes the placeholder rows synchronously, before any request starts. On the very
        // first call every cached field is still null, so the rows carry only their type, names
        // and initLoad.
        _allDataLiveData.value = allDataList
        // All five requests run one after another in this single block. If any call throws, the
        // rest of the requests and the final assembly are skipped and errBlock shows a toast. The
        // finally block still runs loadInfoList (only for the latest load), so the news rows are
        // then appended to the placeholder list published just above.
        launchNetWithLoading(
            block = {
                // 1. 加载横幅数据
                val bannerResp = bannerUseCase.invoke("首页")
                bannerResp?.let {
                    // 处理业务码提示（Error/Warning）
                    if (it.code == 2) {
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    } else if (it.code == 3) {
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }
                    
                    // Stored whatever the code was, including 2 or 3. If bannerResp is null, the
                    // banner cache from an earlier load stays in place and is reused in the
                    // rebuild below.
                    mBannerData = it.data
                }
                
                // 2. 加载通知数据
                val noticeResp = listNoticeUseCase.invoke()
                noticeResp?.let {
                    // 处理业务码提示（Error/Warning）
                    if (it.code == 2) {
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    } else if (it.code == 3) {
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }
                    
                    // The notice cache follows the same rule: replaced on any non-null response,
                    // kept on a null one.
                    mNoticeData = it.data
                }
                
                // 3. 加载统计和趋势数据
                if (requestAppData) {
                    // 应用模式：加载应用统计数据
                    val baseResp = cloudStatisticsUseCase.invoke(
                        QueryParamBean(
                            regionName = UserPresenter.region?.regionName,
                            deptName = UserPresenter.deptName,
                            applicationName = UserPresenter.appName,
                            queryType = 4,
                        )
                    )
                    // A null statistics response keeps the previous mBaseData, which also decides
                    // below whether row 944 is added.
                    baseResp?.let {
                        // 处理业务码提示（Error/Warning）
                        if (it.code == 2) {
                            loadState.value = LoadState.ShowToast(it.toastMsg)
                        } else if (it.code == 3) {
                            loadState.value = LoadState.ShowDialog(it.dialogMsg)
                        }
                        
                        mBaseData = it.data
                    }

                    // The app-mode trend query sends region, department and app name but no
                    // queryType.
                    val last7Response = homeLast7UseCase.invoke(
                        QueryParamBean(
                            regionName = UserPresenter.region?.regionName,
                            deptName = UserPresenter.deptName,
                            applicationName = UserPresenter.appName,
                        )
                    )
                    last7Response?.let {
                        // 处理业务码提示（Error/Warning）
                        if (it.code == 2) {
                            loadState.value = LoadState.ShowToast(it.toastMsg)
                        } else if (it.code == 3) {
                            loadState.value = LoadState.ShowDialog(it.dialogMsg)
                        }
                        
                        // Each of the three mode branches fills the same two caches, so the
                        // rebuild below does not depend on which branch ran apart from its own row
                        // layout.
                        mLast7Data = it.data
                    }
                } else if (requestDepartmentData) {
                    // 部门模式：加载部门统计数据
                    val baseResp = cloudStatisticsUseCase.invoke(
                        QueryParamBean(
                            regionName = UserPresenter.region?.regionName,
                            deptName = UserPresenter.deptName,
                            queryType = 3,
                        )
                    )
                    baseResp?.let {
                        // 处理业务码提示（Error/Warning）
                        if (it.code == 2) {
                            loadState.value = LoadState.ShowToast(it.toastMsg)
                        } else if (it.code == 3) {
                            loadState.value = LoadState.ShowDialog(it.dialogMsg)
                        }

                        mBaseData = it.data
                    }
                    // The department-mode trend query sends region and department only.
                    val last7Response = homeLast7UseCase.invoke(
                        QueryParamBean(
                            regionName = UserPresenter.region?.regionName,
                            deptName = UserPresenter.deptName,
                        )
                    )
                    last7Response?.let {
                        // 处理业务码提示（Error/Warning）
                        if (it.code == 2) {
                            loadState.value = LoadState.ShowToast(it.toastMsg)
                        } else if (it.code == 3) {
                            loadState.value = LoadState.ShowDialog(it.dialogMsg)
                        }
                        
                        mLast7Data = it.data
                    }
                } else {
                    // 普通用户：加载标准统计数据
                    val baseResp = cloudStatisticsUseCase.invoke(
                        QueryParamBean(
                            regionName = UserPresenter.region?.regionName,
                            queryType = 5,
                        )
                    )
                    // The default-mode statistics query sends only the region name, with queryType
                    // 5.
                    baseResp?.let {
                        // 处理业务码提示（Error/Warning）
                        if (it.code == 2) {
                            loadState.value = LoadState.ShowToast(it.toastMsg)
                        } else if (it.code == 3) {
                            loadState.value = LoadState.ShowDialog(it.dialogMsg)
                        }
                        
                        mBaseData = it.data
                    }

                    // This is the only place the caller's queryBean is used. App and department
                    // modes build their own query from UserPresenter instead.
                    val last7Response = homeLast7UseCase.invoke(queryBean)
                    last7Response?.let {
                        // 处理业务码提示（Error/Warning）
                        if (it.code == 2) {
                            loadState.value = LoadState.ShowToast(it.toastMsg)
                        } else if (it.code == 3) {
                            loadState.value = LoadState.ShowDialog(it.dialogMsg)
                        }
                        
                        // mLast7Data keeps its earlier value if last7Response is null, as do the
                        // other caches.
                        mLast7Data = it.data
                    }
                }
                // 4. 加载中标数据
                val zhongbaoResp = homeZhongBaoUseCase.invoke(UserPresenter.region?.regionName)
                zhongbaoResp?.let {
                    // 处理业务码提示（Error/Warning）
                    if (it.code == 2) {
                        // The bid request takes only the region name and runs in every mode, even
                        // though app mode never shows a 93 row.
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    } else if (it.code == 3) {
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }
                    
                    // Set before the rebuild below, which reads this field to decide whether row
                    // 93 is added.
                    mZhongBaoData = it.data
                }
                // 5. 组装完整数据列表并通知UI
                // 先清空模板数据，再添加真实数据
                allDataList.clear()
                if (requestAppData) {
                    // 应用数据
                    allDataList.add(
                        AllBeansData(
                            type = 912,
                            sytjData = mBaseData,
                            bannerData = mBannerData,
                            noticeData = mNoticeData,
                            homeLast7Data = mLast7Data,
                            departmentName = UserPresenter.deptName,
                            appName = UserPresenter.appName,
                            initLoad = initLoad
                        )
                    )
                    // Unlike the placeholder pass, the 944 row is added only once statistics
                    // exist. For example, a first load whose statistics response was null yields a
                    // single 912 row here.
                    if (mBaseData!=null){
                        allDataList.add(
                            AllBeansData(
                                type = 944,
                                sytjData = mBaseData,
                                initLoad = initLoad
                            )
                        )
                    }
                } else if (requestDepartmentData) {
                    // 部门数据
                    allDataList.add(
                        AllBeansData(
                            type = 911,
                            sytjData = mBaseData,
                            bannerData = mBannerData,
                            noticeData = mNoticeData,
                            departmentName = UserPresenter.userInfo?.deptName,
                            initLoad = initLoad
                        )
                    )
                    // Row 92 is added even when mLast7Data is null, so the trend slot always keeps
                    // its position second in the list.
                    allDataList.add(
                        AllBeansData(
                            type = 92,
                            homeLast7Data = mLast7Data,
                            initLoad = initLoad
                        )
                    )
                    // Rows 93 and 94 are each skipped when their data is null. The list can
                    // therefore shrink from four to two rows compared with the placeholder.
                    if (mZhongBaoData!=null){
                        allDataList.add(
                            AllBeansData(
                                type = 93,
                                zhongbaoData = mZhongBaoData,
                                initLoad = initLoad
                            )
                        )
                    }
                    if (mBaseData!=null){
                        allDataList.add(
                            AllBeansData(
                                type = 94,
                                sytjData = mBaseData,
                                initLoad = initLoad
                            )
                        )
                    }
                }else{
                    // 普通用户
                    allDataList.add(
                        AllBeansData(
                            type = 91,
                            sytjData = mBaseData,
                            bannerData = mBannerData,
                            noticeData = mNoticeData,
                            initLoad = initLoad
                        )
                    )
                    // The default layout matches department mode except for the first row, which
                    // is type 91 and carries no department name.
                    allDataList.add(
                        AllBeansData(
                            type = 92,
                            homeLast7Data = mLast7Data,
                            initLoad = initLoad
                        )
                    )
                    // A null bid cache, for example after the first load's bid response came back
                    // null, drops row 93 from the final list.
                    if (mZhongBaoData!=null){
                        allDataList.add(
                            AllBeansData(
                                type = 93,
                                zhongbaoData = mZhongBaoData,
                                initLoad = initLoad
                            )
                        )
                    }
                    // Row 94 reuses the same statistics object as the first row and is skipped
                    // when no statistics are cached.
                    if (mBaseData!=null){
                        allDataList.add(
                            AllBeansData(
                                type = 94,
                                sytjData = mBaseData,
                                initLoad = initLoad
                            )
                        )
                    }
                }
                _allDataLiveData.value = allDataList
            },
            onError = { msg, _ ->
                loadState.value = LoadState.ShowToast(msg)
            },
            onComplete = {
                if (seq == homeLoadSeq) loadInfoList()
                loadState.value = LoadState.FinishRefreshOrLoadMore()
            },
            isShowLoading = false
        )
    }
    
    /**
     * 加载资讯列表数据
     * 查询最新资讯并添加到数据列表
     */
    private fun loadInfoList() {
        // Captured at launch so the check after the network call can tell whether loadBannerData
        // started a newer load in the meantime. If it did, the response is dropped rather than
        // appended to a list that has since been cleared and rebuilt.
        val seq = homeLoadSeq
        launchNetWithLoading(
            block = {
                val queryBean = QueryInfoBean(
                    regionName = UserPresenter.region?.regionName,
                    pageSize = 5,
                    location = 1
                )
                val response = listZiXunByLabelUseCase.invoke(queryBean)
                if (seq != homeLoadSeq) return@launchNetWithLoading
                response?.let {
                    // 处理业务码提示（Error/Warning）
                    if (it.code == 2) {
                        // The same code 2 and code 3 prompts apply here. The news rows are still
                        // appended afterwards.
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    } else if (it.code == 3) {
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }

                    // The header row is added only for a non-null response. A null response
                    // appends nothing and leaves the published list as the home rows alone.
                    allDataList.add(
                        AllBeansData(
                            type = 0,
                            titleData = AllBeans0Title(
                                title = "热门资讯",
                                more = "更多",
                                moreColor = "#000000",
                                level = "info",
                            )
                        )
                    )
                    //进行一次遍历
                    var index = 0
                    // When data is null, the header above and the footer below are still added,
                    // with no news rows between them.
                    it.data?.let { dataList ->
                        for (item in dataList) {
                            // Incremented before use, so indexes are 1-based. With three items the
                            // rows get index 1, 2 and 3, each with count 3.
                            index++
                            if (item.type == 1) {
                                // The item type maps to the row type: 1 gives 111, 2 gives 112,
                                // and any other value, including one the switch does not list,
                                // gives 113.
                                allDataList.add(
                                    AllBeansData(
                                        type = 111,
                                        infoData = item,
                                        index = index,
                                        count = it.data!!.size
                                    )
                                )
                            }else if (item.type == 2) {
                                allDataList.add(
                                    AllBeansData(
                                        type = 112,
                                        infoData = item,
                                        index = index,
                                        count = it.data!!.size
                                    )
                                )
                            }else{
                                allDataList.add(
                                    AllBeansData(
                                        type = 113,
                                        infoData = item,
                                        index = index,
                                        count = it.data!!.size
                                    )
                                )
                            }
                        }

                    }
                    // A type 99 row closes the list after the news rows.
                    allDataList.add(
                        AllBeansData(
                            type = 99
                        )
                    )
                    // Publishes the same list instance, now holding the home rows, then the
                    // header, the items and the footer. For example, four home rows plus three
                    // news items give 4 + 1 + 3 + 1 = 9 rows.
                    _allDataLiveData.value = allDataList
                }
            },
            onError = { msg, _ ->
                loadState.value = LoadState.ShowToast(msg)
            },
            isShowLoading = false
        )
    }
    
}
