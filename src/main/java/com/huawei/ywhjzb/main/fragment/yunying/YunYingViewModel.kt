/*
 * Builds one flat list of AllBeansData rows for a scrolling screen and publishes it through
 * allDataLiveData, fetching each section through the injected use cases. loadBannerData first
 * posts a list made from cached values. It then fetches the banner, two cloud-statistics queries
 * and allocation usage in turn, rebuilds the fixed top section in staticDataList and posts again.
 * Afterwards it starts loadHomeCloudDeptList, which appends the department ranking and, unless
 * singleRequest is set, starts getXuKuoRongHostList to append the host section. Every rebuild
 * clears allDataList and re-adds the cached sections in the order static, department, host, then a
 * closing row of kind 999, so calling the department or host loader before loadBannerData yields
 * lists without the top section.
 */
package com.huawei.ywhjzb.main.fragment.yunying

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.common.base.LoadState
import com.common.base.viewmodel.BaseViewModel
import com.huawei.ywhjzb.main.fragment.home.model.AllBeans0Title
import com.huawei.ywhjzb.main.fragment.home.model.AllBeans1Head
import com.huawei.ywhjzb.main.fragment.home.model.AllBeans5Usage
import com.huawei.ywhjzb.main.fragment.home.model.AllBeansData
import com.huawei.ywhjzb.main.fragment.yunying.model.CloudAllocationData
import com.huawei.ywhjzb.main.fragment.yunying.model.CloudStatisticsData
import com.huawei.ywhjzb.main.fragment.yunying.usecase.CloudAllocationUseCase
import com.huawei.ywhjzb.main.fragment.yunying.usecase.CloudStatisticsUseCase
import com.huawei.ywhjzb.mvvm.model.BannerBean
import com.huawei.ywhjzb.mvvm.model.KsrCountData
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import com.huawei.ywhjzb.mvvm.usecase.BannerUseCase
import com.huawei.ywhjzb.mvvm.usecase.DepartmentListUseCase
import com.huawei.ywhjzb.mvvm.usecase.HomeHostListUseCase
import com.huawei.ywhjzb.mvvm.usecase.KsrCountUseCase
import com.huawei.ywhjzb.presenter.UserPresenter

/**
 * Every fetch goes through one of the six injected use cases, and every request reads the region
 * name from UserPresenter.region, passing a null region name when that region is null.
 */
class YunYingViewModel(
    private val cloudStatisticsUseCase: CloudStatisticsUseCase,
    private val cloudAllocationUseCase: CloudAllocationUseCase,
    private val departmentListUseCase: DepartmentListUseCase,
    private val homeCloudHostList: HomeHostListUseCase,
    private val ksrCountUseCase: KsrCountUseCase,
    private val bannerUseCase: BannerUseCase,
) :
    BaseViewModel() {
    /**
     * Last banner list received; null until the first banner response and kept unchanged when a
     * banner call yields no result, so the next loadBannerData placeholder shows the previous
     * banners.
     */
    private var mBannerData: List<BannerBean>? =null
    //上云统计数据
    private var mShangYunTongJiData: CloudStatisticsData? =null
    //云资源概览数据
    private var mYunZiYuanGaiLanData: CloudStatisticsData? =null
    /**
     * One allocation response feeds all three usage rows (vCPU, 内存, 存储), which share its
     * triggerDays and list.
     */
    private var mUsageData: CloudAllocationData? =null
    /**
     * Count object from the last ksr count call, placed in the kind-33 row of each host section.
     */
    private var mKsrCount: KsrCountData? =null
    /**
     * The list actually posted to allDataLiveData; every loader clears and refills this same
     * instance rather than creating a new one.
     */
    private var allDataList = ArrayList<AllBeansData>()
    /**
     * Filled only by loadBannerData and used as the prefix of every later rebuild; it never holds
     * the closing 999 row, so copying it does not duplicate that row.
     */
    private var staticDataList = ArrayList<AllBeansData>()//不需要每次滚动load更多的时候需要重置的数据
    /**
     * Rebuilt by loadHomeCloudDeptList and copied unchanged by getXuKuoRongHostList, so a host
     * refresh keeps the last ranking.
     */
    private var buMenZiYuanPaiHangData = ArrayList<AllBeansData>()//部门资源排行
    /**
     * Rebuilt by getXuKuoRongHostList and re-appended only by a singleRequest department load;
     * empty until the first host response.
     */
    private var kuoSuoRongHostData = ArrayList<AllBeansData>()//扩缩容主机数据

    /**
     * Posts a list straight away from cached values so the screen has rows before the network
     * answers, then refreshes those values and continues the load chain.
     */
    fun loadBannerData(){
        allDataList.clear()
        staticDataList.clear()
        //先加载静态数据，再加载动态接口数据
        staticDataList.add(AllBeansData(8, bannerData = mBannerData))
        staticDataList.add(AllBeansData(0, titleData = AllBeans0Title("上云统计")))
        staticDataList.add(AllBeansData(3, sytjData = mShangYunTongJiData))
        staticDataList.add(AllBeansData(0, titleData = AllBeans0Title("云资源概览", "导出报告", "#000000", level="report")))
        staticDataList.add(AllBeansData(4, sytjData = mYunZiYuanGaiLanData))
        staticDataList.add(AllBeansData(0, titleData = AllBeans0Title("虚拟资源统计")))
        // With no allocation data yet, the defaults give AllBeans5Usage("vCPU", "", "核", "", "",
        // 7, emptyList()); the two rows below fall back the same way with unit GB.
        staticDataList.add(AllBeansData(51, usageData = AllBeans5Usage("vCPU", mUsageData?.vCPUTotal?:"", mUsageData?.vCPUTotalUnit?:"核", mUsageData?.maxCpuUsage?:"", mUsageData?.avgCpuUsage?:"", mUsageData?.triggerDays?:7, mUsageData?.list?: emptyList())))
        staticDataList.add(AllBeansData(51, usageData = AllBeans5Usage("内存", mUsageData?.ramTotal?:"", mUsageData?.ramTotalUnit?:"GB", mUsageData?.maxRamUsage?:"", mUsageData?.avgRamUsage?:"", mUsageData?.triggerDays?:7, mUsageData?.list?: emptyList())))
        staticDataList.add(AllBeansData(51, usageData = AllBeans5Usage("存储", mUsageData?.storageTotal?:"", mUsageData?.storageTotalUnit?:"GB", mUsageData?.maxServerSizeUsage?:"", mUsageData?.avgServerSizeUsage?:"", mUsageData?.triggerDays?:7, mUsageData?.list?: emptyList())))
        allDataList.addAll(staticDataList)
        // The kind-999 row is appended after every section and is the last element of each list
        // posted by this view model.
        allDataList.add(AllBeansData(999))
        _allDataLiveData.value = allDataList
        // The four requests below run one after another inside a single block. For each result,
        // code 2 shows its toastMsg and code 3 its dialogMsg, yet its data is stored either way; a
        // null result leaves the cached field as it was.
        launchNetWithLoading(
            {
                bannerUseCase.invoke("运营")?.let {
                    if (2 == it.code) {
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    } else if (3 == it.code) {
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }
                    mBannerData = it.data
                }
                //上云统计数据
                cloudStatisticsUseCase.invoke(QueryParamBean(regionName = UserPresenter.region?.regionName, queryType = 1))?.let {
                    if (2 == it.code) {
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    } else if (3 == it.code) {
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }
                    mShangYunTongJiData = it.data
                }
                //云资源概览
                cloudStatisticsUseCase.invoke(QueryParamBean(regionName = UserPresenter.region?.regionName, queryType = 2))?.let {
                    if (2 == it.code) {
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    } else if (3 == it.code) {
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }
                    mYunZiYuanGaiLanData = it.data
                }
                //虚拟资源使用率
                cloudAllocationUseCase.invoke(QueryParamBean(regionName = UserPresenter.region?.regionName))?.let {
                    if (2 == it.code) {
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    } else if (3 == it.code) {
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }
                    mUsageData = it.data
                }
                // The list is rebuilt only after all four calls, so the static section holds the
                // fresh values in a fixed order.
                allDataList.clear()
                staticDataList.clear()
                //先加载展示界面静态布局和已经加载到的静态数据
                mBannerData?.let {
                    if (it.isNotEmpty())
                        staticDataList.add(AllBeansData(8, bannerData = mBannerData))
                }
                staticDataList.add(AllBeansData(0, titleData = AllBeans0Title("上云统计")))
                staticDataList.add(AllBeansData(3, sytjData = mShangYunTongJiData))
                staticDataList.add(AllBeansData(0, titleData = AllBeans0Title("云资源概览", "导出报告", "#000000", level="report")))
                staticDataList.add(AllBeansData(4, sytjData = mYunZiYuanGaiLanData))
                staticDataList.add(AllBeansData(0, titleData = AllBeans0Title("虚拟资源统计")))
                staticDataList.add(AllBeansData(51, usageData = AllBeans5Usage("vCPU", mUsageData?.vCPUTotal?:"", mUsageData?.vCPUTotalUnit?:"核", mUsageData?.maxCpuUsage?:"", mUsageData?.avgCpuUsage?:"", mUsageData?.triggerDays?:7, mUsageData?.list?: emptyList())))
                staticDataList.add(AllBeansData(51, usageData = AllBeans5Usage("内存", mUsageData?.ramTotal?:"", mUsageData?.ramTotalUnit?:"GB" , mUsageData?.maxRamUsage?:"", mUsageData?.avgRamUsage?:"", mUsageData?.triggerDays?:7, mUsageData?.list?: emptyList())))
                staticDataList.add(AllBeansData(51, usageData = AllBeans5Usage("存储", mUsageData?.storageTotal?:"", mUsageData?.storageTotalUnit?:"GB", mUsageData?.maxServerSizeUsage?:"", mUsageData?.avgServerSizeUsage?:"", mUsageData?.triggerDays?:7, mUsageData?.list?: emptyList())))
                allDataList.addAll(staticDataList)
                allDataList.add(AllBeansData(999))
                _allDataLiveData.value = allDataList
            }, { msg, _ ->
                loadState.value = LoadState.ShowToast(msg)
            }, {
                // Started from the third callback with pageSize 5 and singleRequest false, so the
                // department load goes on to fetch the host section; orderField is not set here,
                // and loadHomeCloudDeptList uses it as an array index.
                loadHomeCloudDeptList(QueryParamBean(UserPresenter.region?.regionName, pageSize = 5))
                // Ends the refresh or load-more state for this first stage of the chain.
                loadState.value = LoadState.FinishRefreshOrLoadMore()
            }
        )
    }

    /**
     * The list is always rebuilt here from the static part and this ranking; with singleRequest the
     * current host block follows. Without it, the host load that follows adds the host section.
     */
    fun loadHomeCloudDeptList(queryBean: QueryParamBean, singleRequest : Boolean = false) {
        // The caller's queryBean is passed as is; its orderField also picks the label of the value
        // column.
        launchNetWithLoading({
            departmentListUseCase.invoke(queryBean)?.let {
                if (2 == it.code) {
                    loadState.value = LoadState.ShowToast(it.toastMsg)
                } else if (3 == it.code) {
                    loadState.value = LoadState.ShowDialog(it.dialogMsg)
                }
                // Starting again from staticDataList drops any earlier department and host rows
                // from the posted list.
                allDataList.clear()
                allDataList.addAll(staticDataList)
                buMenZiYuanPaiHangData.clear()
                // orderField indexes this array, so it must be non-null and within 0..4; for
                // example orderField 1 labels the column 云主机数, while a null value throws at the !!
                // and a value outside 0..4 throws an index error.
                val orderContextArr = arrayOf("上云应用数","云主机数", "数量（核）", "数量（GB）", "数量（GB）")
                buMenZiYuanPaiHangData.add(
                    AllBeansData(
                        0,
                        titleData = AllBeans0Title("部门资源排行", "更多", "#000000", 5, "department", singleRequest = singleRequest, orderField = queryBean.orderField),
                    )
                )
                buMenZiYuanPaiHangData.add(
                    AllBeansData(
                        11, headData = AllBeans1Head("序号", "委办部门", orderContextArr[queryBean.orderField!!])
                    )
                )
                it.data?.let { list ->
                    list.forEachIndexed { index, baseItemData ->
                        baseItemData.level = "department"
                        buMenZiYuanPaiHangData.add(
                            AllBeansData(
                                22,
                                resourceData = baseItemData,
                                index = index + 1,
                                count = list.size,
                                countName =  orderContextArr[queryBean.orderField!!]
                            )
                        )
                    }
                }
                allDataList.addAll(buMenZiYuanPaiHangData)
                // A singleRequest call reuses the host block from the last host load; before any
                // host response that block is empty and no host rows appear.
                if (singleRequest) {
                    allDataList.addAll(kuoSuoRongHostData)
                }
                allDataList.add(AllBeansData(999))
                _allDataLiveData.value = allDataList
            }
        }, { msg, _ ->
            loadState.value = LoadState.ShowToast(msg)
        }, {
            // Only the full chain continues to the host load, with its default requestXkrData =
            // true; a singleRequest call stops here.
            if (!singleRequest)
                getXuKuoRongHostList()
        })
    }

    /**
     * requestXkrData picks the host query. true (the default) uses queryType 1 and marks rows
     * isKuoRongData = true with index 1 on the header. false uses queryType 2, isKuoRongData = false
     * and index 2.
     */
    fun getXuKuoRongHostList(requestXkrData : Boolean = true) {
        // The ksr count is fetched first so the count row built below can use it; both branches
        // then post the static, department and host sections.
        launchNetWithLoading({
            ksrCountUseCase.invoke(QueryParamBean(UserPresenter.region?.regionName))?.let {
                if (2 == it.code) {
                    loadState.value = LoadState.ShowToast(it.toastMsg)
                } else if (3 == it.code) {
                    loadState.value = LoadState.ShowDialog(it.dialogMsg)
                }
                // Stored even when code is 2 or 3; a null result keeps the earlier count.
                mKsrCount = it.data
            }
            // Both branches rebuild the list in the same way apart from the values named in the
            // comment above, so a change to the layout has to be made in both.
            if (!requestXkrData) {
                homeCloudHostList.invoke(
                    QueryParamBean(UserPresenter.region?.regionName, queryType = 2, pageSize = 5),
                )?.let {
                    if (2 == it.code) {
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    } else if (3 == it.code) {
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }
                    // Uses the department rows from the last department load, which are still
                    // empty if that load has not answered yet.
                    allDataList.clear()
                    allDataList.addAll(staticDataList)
                    allDataList.addAll(buMenZiYuanPaiHangData)
                    //更新扩缩容个数
                    kuoSuoRongHostData.clear()
                    kuoSuoRongHostData.add(
                        AllBeansData(
                            0,
                            titleData = AllBeans0Title("云主机使用率监控")
                        )
                    )
                    kuoSuoRongHostData.add(
                        AllBeansData(
                            33,
                            ksrCount = mKsrCount
                        )
                    )
                    kuoSuoRongHostData.add(
                        AllBeansData(
                            0,
                            titleData = AllBeans0Title("云主机使用率Top5")
                        )
                    )
                    // isEmpty is checked through a safe call: an empty list gives only the
                    // kind-101 row, while a null data value falls to the else branch and yields
                    // the kind-100 header with no host rows.
                    if (it.data?.isEmpty() == true) {
                        kuoSuoRongHostData.add(
                            AllBeansData(
                                101,
                                index = 2,
                                count = 1
                            )
                        )
                    } else {
                        kuoSuoRongHostData.add(
                            AllBeansData(
                                100,
                                index = 2,
                                count = 1
                            )
                        )
                        // Each host item is tagged level host and isKuoRongData false in place;
                        // index runs from 1, so a five-item page gives 1 to 5, each with count 5.
                        it.data?.let { list ->
                            list.forEachIndexed{index, baseItemData ->
                                baseItemData.level = "host"
                                baseItemData.isKuoRongData = false
                                kuoSuoRongHostData.add(
                                    AllBeansData(
                                        222,
                                        resourceData = baseItemData,
                                        index = index+1,
                                        count = list.size
                                    )
                                )
                            }
                        }
                    }
                    allDataList.addAll(kuoSuoRongHostData)
                    allDataList.add(AllBeansData(999))
                    _allDataLiveData.value = allDataList
                }
            } else {
                homeCloudHostList.invoke(
                    QueryParamBean(UserPresenter.region?.regionName, queryType = 1, pageSize = 5),
                )?.let {
                    if (2 == it.code) {
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    } else if (3 == it.code) {
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }
                    allDataList.clear()
                    allDataList.addAll(staticDataList)
                    allDataList.addAll(buMenZiYuanPaiHangData)
                    //更新扩缩容个数
                    kuoSuoRongHostData.clear()
                    kuoSuoRongHostData.add(
                        AllBeansData(
                            0,
                            titleData = AllBeans0Title("云主机使用率监控")
                        )
                    )
                    kuoSuoRongHostData.add(
                        AllBeansData(
                            33,
                            ksrCount = mKsrCount
                        )
                    )
                    kuoSuoRongHostData.add(
                        AllBeansData(
                            0,
                            titleData = AllBeans0Title("云主机使用率Top5")
                        )
                    )
                    // Same empty and null handling as the other branch, with index 1 on the
                    // kind-101 or kind-100 row.
                    if (it.data?.isEmpty() == true) {
                        kuoSuoRongHostData.add(
                            AllBeansData(
                                101,
                                index = 1,
                                count = 1
                            )
                        )
                    } else {
                        kuoSuoRongHostData.add(
                            AllBeansData(
                                100,
                                index = 1,
                                count = 1
                            )
                        )
                        it.data?.let { list ->
                            list.forEachIndexed{index, baseItemData ->
                                baseItemData.level = "host"
                                // Set to true here, so rows from this query can be told apart from
                                // the queryType 2 rows.
                                baseItemData.isKuoRongData = true
                                kuoSuoRongHostData.add(
                                    AllBeansData(
                                        222,
                                        resourceData = baseItemData,
                                        index = index+1,
                                        count = list.size
                                    )
                                )
                            }
                        }
                    }
                    allDataList.addAll(kuoSuoRongHostData)
                    allDataList.add(AllBeansData(999))
                    _allDataLiveData.value = allDataList
                }
            }
        }, { msg, _ ->
            loadState.value = LoadState.ShowToast(msg)
        })
    }

    /**
     * Written only inside this view model and exposed read-only on the next line; each post passes
     * allDataList, so the value is always that one list.
     */
    private val _allDataLiveData = MutableLiveData<List<AllBeansData>>()
    val allDataLiveData: LiveData<List<AllBeansData>> = _allDataLiveData
}
