/*
 * Builds the row list for a department detail screen and publishes it through allDataLiveData,
 * filling it in three chained network steps. loadCloudStatisticsData first shows the statistics
 * and usage rows from cached data, then refetches both. It then hands off to
 * listApplicationByDeptName, which adds the application ranking and, when singleRequest is false,
 * goes on to getXuKuoRongHostList for the host monitoring rows. Each segment is kept in its own
 * list, so any step can rebuild allDataList in a fixed order: static rows, ranking rows, host
 * rows, then one type 999 row. Calling a later step before an earlier one has filled its segment
 * publishes that segment empty.
 */
package com.huawei.ywhjzb.departmentDetail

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
import com.huawei.ywhjzb.mvvm.model.KsrCountData
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import com.huawei.ywhjzb.mvvm.usecase.ApplicationListUseCase
import com.huawei.ywhjzb.mvvm.usecase.HomeHostListUseCase
import com.huawei.ywhjzb.mvvm.usecase.KsrCountUseCase
import com.huawei.ywhjzb.presenter.UserPresenter

/**
 * Each use case is called as a function with a QueryParamBean and returns a nullable result. Its
 * code selects a toast (2) or a dialog (3), and its data is cached or turned into rows; a null
 * result skips all of that handling.
 */
class DepartmentDetailViewModel(
    private val cloudStatisticsUseCase: CloudStatisticsUseCase,
    private val listApplicationUseCase: ApplicationListUseCase,
    private val cloudAllocationUseCase: CloudAllocationUseCase,
    private val deptHostListUseCase: HomeHostListUseCase,
    private val ksrCountUseCase: KsrCountUseCase
) : BaseViewModel() {
    /**
     * Last cloud statistics response data. It is kept across loads, so the placeholder rows shown
     * before a refresh carry the previous values, and it stays unchanged when the use case returns
     * null.
     */
    private var mYunZiYuanGaiLanData: CloudStatisticsData? = null
    /**
     * Last allocation response data, feeding the three type 51 usage rows. When it is null, those
     * rows fall back to empty strings, default units and seven trigger days.
     */
    private var mUsageData: CloudAllocationData? = null
    /**
     * Last count response from ksrCountUseCase, placed on the type 33 row; it stays unchanged when
     * that use case returns null.
     */
    private var mKsrCount: KsrCountData? = null

    /**
     * The list handed to allDataLiveData; every step clears it and refills it from the segment
     * lists below rather than appending to what is already there.
     */
    private var allDataList = ArrayList<AllBeansData>()
    /**
     * Holds the eight rows built by loadCloudStatisticsData: three titles, a type 7 and a type 4
     * row sharing the statistics data, and three type 51 usage rows.
     */
    private var staticDataList = ArrayList<AllBeansData>() // 静态数据
    /**
     * Title, header and one type 22 row per ranked application; rebuilt by
     * listApplicationByDeptName and reused as-is when a host request rebuilds the list.
     */
    private var yingyongZiYuanPaiHangData = ArrayList<AllBeansData>() // 应用资源排行
    /**
     * Host monitoring rows from getXuKuoRongHostList; listApplicationByDeptName re-appends this
     * cached segment only when singleRequest is true.
     */
    private var kuoSuoRongHostData = ArrayList<AllBeansData>() // 扩缩容数据

    private val _allDataLiveData = MutableLiveData<List<AllBeansData>>()
    val allDataLiveData: LiveData<List<AllBeansData>> get() = _allDataLiveData

    // 1 上云统计
    fun loadCloudStatisticsData(queryBean: QueryParamBean) {
        // 先展示静态数据
        allDataList.clear()
        // Both lists are cleared first so that repeated refreshes do not stack a second copy of
        // the eight static rows.
        staticDataList.clear()

        // Rows are added in display order; each type 0 row is a section title, and the rows after
        // it carry that section's data.
        staticDataList.add(
            AllBeansData(
                type = 0,
                titleData = AllBeans0Title(
                    "上云统计"
                )
            ))
        // On a first load mYunZiYuanGaiLanData is still null, so this row and the type 4 row start
        // without statistics data until the response arrives.
        staticDataList.add(
            AllBeansData(
                type = 7,
                sytjData = mYunZiYuanGaiLanData,
                departmentName = queryBean.deptName
            )
        )
        // Unlike the plain one-argument titles, this title also passes a second label, a colour
        // string and level "report".
        staticDataList.add(
            AllBeansData(
                type = 0,
                titleData = AllBeans0Title(
                    "云资源概览",
                    "导出报告",
                    "#000000",
                    level = "report"
                )
            ))
        staticDataList.add(
            AllBeansData(
                type = 4,
                sytjData = mYunZiYuanGaiLanData
            )
        )
        staticDataList.add(
            AllBeansData(
                type = 0,
                titleData = AllBeans0Title(
                    "虚拟资源统计"
                )
            ))
        // With no allocation data yet, this row shows an empty total, empty maximum and average
        // usage, unit "核", triggerDays 7 and an empty usage list. The memory and storage rows use
        // the same fallbacks with unit "GB". All three share triggerDays and the same list from
        // mUsageData.
        staticDataList.add(
            AllBeansData(
                51,
                usageData = AllBeans5Usage(
                    title = "vCPU",
                    totalCount = mUsageData?.vCPUTotal ?: "",
                    unit = mUsageData?.vCPUTotalUnit ?: "核",
                    maxUsage = mUsageData?.maxCpuUsage?:"",
                    averageUsage = mUsageData?.avgCpuUsage?:"",
                    triggerDays = mUsageData?.triggerDays?:7,
                    usageDataList = mUsageData?.list?: emptyList()
                ),
                usageLocation = 3
            )
        )
        staticDataList.add(
            AllBeansData(
                51,
                usageData = AllBeans5Usage(
                    title = "内存",
                    totalCount = mUsageData?.ramTotal?:"",
                    unit = mUsageData?.ramTotalUnit ?: "GB",
                    maxUsage = mUsageData?.maxRamUsage?:"",
                    averageUsage = mUsageData?.avgRamUsage?:"",
                    triggerDays = mUsageData?.triggerDays?:7,
                    usageDataList = mUsageData?.list?: emptyList()
                ),
                usageLocation = 3
            )
        )
        staticDataList.add(
            AllBeansData(
                51,
                usageData = AllBeans5Usage(
                    title = "存储",
                    totalCount = mUsageData?.storageTotal?:"",
                    unit = mUsageData?.storageTotalUnit?: "GB",
                    maxUsage = mUsageData?.maxServerSizeUsage?:"",
                    averageUsage = mUsageData?.avgServerSizeUsage?:"",
                    triggerDays = mUsageData?.triggerDays?:7,
                    usageDataList = mUsageData?.list?: emptyList()
                ),
                usageLocation = 3
            )
        )
        // Placeholder rows are published before any request so the sections appear at once; this
        // first publish has no type 999 row.
        allDataList.addAll(staticDataList)
        _allDataLiveData.value = allDataList

        // The first lambda runs the statistics and allocation requests one after the other. The
        // second receives the error message. The third chains the ranking request and ends the
        // refresh state.
        launchNetWithLoading({

            // 上云统计
            cloudStatisticsUseCase(queryBean)?.let { result ->
                mYunZiYuanGaiLanData = result.data
                // Codes 2 and 3 only raise a toast or a dialog. result.data is cached before this
                // check, so the rows are rebuilt from it whatever the code.
                when (result.code) {
                    2 -> {
                        loadState.value = LoadState.ShowToast(result.toastMsg)
                    }
                    3 -> {
                        loadState.value = LoadState.ShowDialog(result.dialogMsg)
                    }
                }
            }
            // The query's department name is written onto the cached response object so the rows
            // built from it carry it; with a null cache nothing is set.
            mYunZiYuanGaiLanData?.departmentName = queryBean.deptName

            // 资源概览
            cloudAllocationUseCase(QueryParamBean(queryBean.regionName, queryBean.deptName))?.let { result ->
                mUsageData = result.data
                // Handled like the statistics result. The request used a new QueryParamBean built
                // from only the region and department name, not the other fields of queryBean.
                when (result.code) {
                    2 -> {
                        loadState.value = LoadState.ShowToast(result.toastMsg)
                    }
                    3 -> {
                        loadState.value = LoadState.ShowDialog(result.dialogMsg)
                    }
                }
            }

            // Rebuilds the same eight rows now that both responses are cached. A request that
            // returned null leaves its rows showing the data from the previous load.
            allDataList.clear()
            staticDataList.clear()
            // This block repeats the placeholder construction above, so a change to row types,
            // titles or fallbacks must be made in both places to keep the two publishes alike.
            staticDataList.add(
                AllBeansData(
                    type = 0,
                    titleData = AllBeans0Title(
                        "上云统计"
                    )
                ))
            staticDataList.add(
                AllBeansData(
                    type = 7,
                    sytjData = mYunZiYuanGaiLanData,
                    departmentName = queryBean.deptName
                )
            )
            staticDataList.add(
                AllBeansData(
                    type = 0,
                    titleData = AllBeans0Title(
                        "云资源概览",
                        "导出报告",
                        "#000000",
                        level = "report"
                    )
                ))
            staticDataList.add(
                AllBeansData(
                    type = 4,
                    sytjData = mYunZiYuanGaiLanData
                )
            )
            staticDataList.add(
                AllBeansData(
                    type = 0,
                    titleData = AllBeans0Title(
                        "虚拟资源统计"
                    )
                ))
            staticDataList.add(
                AllBeansData(
                    51,
                    usageData = AllBeans5Usage(
                        title = "vCPU",
                        totalCount = mUsageData?.vCPUTotal ?: "",
                        unit = mUsageData?.vCPUTotalUnit ?: "核",
                        maxUsage = mUsageData?.maxCpuUsage?:"",
                        averageUsage = mUsageData?.avgCpuUsage?:"",
                        triggerDays = mUsageData?.triggerDays?:7,
                        usageDataList = mUsageData?.list?: emptyList()
                    ),
                    usageLocation = 3
                )
            )
            staticDataList.add(
                AllBeansData(
                    51,
                    usageData = AllBeans5Usage(
                        title = "内存",
                        totalCount = mUsageData?.ramTotal?:"",
                        unit = mUsageData?.ramTotalUnit ?: "GB",
                        maxUsage = mUsageData?.maxRamUsage?:"",
                        averageUsage = mUsageData?.avgRamUsage?:"",
                        triggerDays = mUsageData?.triggerDays?:7,
                        usageDataList = mUsageData?.list?: emptyList()
                    ),
                    usageLocation = 3
                )
            )
            staticDataList.add(
                AllBeansData(
                    51,
                    usageData = AllBeans5Usage(
                        title = "存储",
                        totalCount = mUsageData?.storageTotal?:"",
                        unit = mUsageData?.storageTotalUnit?: "GB",
                        maxUsage = mUsageData?.maxServerSizeUsage?:"",
                        averageUsage = mUsageData?.avgServerSizeUsage?:"",
                        triggerDays = mUsageData?.triggerDays?:7,
                        usageDataList = mUsageData?.list?: emptyList()
                    ),
                    usageLocation = 3
                )
            )
            allDataList.addAll(staticDataList)
            // The type 999 row closes the list. Each later step clears the list and re-adds this
            // row last, so each publish holds at most one.
            allDataList.add(
                AllBeansData(
                    type = 999
                )
            )
            _allDataLiveData.value = allDataList
        },{ msg, e ->
            loadState.value = LoadState.ShowToast(msg)
        }, { listApplicationByDeptName(
            QueryParamBean(queryBean.regionName,
                queryBean.deptName, orderField = 1, pageSize = 5),
            false
        )
            // This third callback first starts the ranking request for the top five applications
            // ordered by field 1, with singleRequest false so the host rows follow. It then sets
            // FinishRefreshOrLoadMore.
            loadState.value = LoadState.FinishRefreshOrLoadMore()  }, isShowLoading = false)
    }

    // 2 应用资源排行
    fun listApplicationByDeptName(queryBean: QueryParamBean, singleRequest: Boolean = false) {
        // With singleRequest true, only this section is refreshed and the cached host rows are
        // re-appended. With false, the host rows are left out here and the third callback fetches
        // them.
        launchNetWithLoading({
            // A null result returns before any list change, so allDataList and the ranking segment
            // stay as they were and nothing is published.
            val result = listApplicationUseCase(queryBean) ?: return@launchNetWithLoading
            when (result.code) {
                2 -> {
                    loadState.value = LoadState.ShowToast(result.toastMsg)
                }
                3 -> {
                    loadState.value = LoadState.ShowDialog(result.dialogMsg)
                }
            }
            // The list is always rebuilt from the static rows, so a type 999 row from the earlier
            // step is not left in the middle. The host request chained below rebuilds all
            // segments in order.
            allDataList.clear()
            allDataList.addAll(staticDataList)
            yingyongZiYuanPaiHangData.clear()
            // The header column is picked by orderField-1, so orderField must be 1 to 4. Value 1
            // gives "云主机数", 2 gives "数量（核）", and 3 and 4 both give "数量（GB）". Any other value
            // throws ArrayIndexOutOfBoundsException before the list is published.
            val allBeans1Heads = arrayOf("云主机数", "数量（核）", "数量（GB）", "数量（GB）")
            // Besides its labels, the title row carries singleRequest, the department name and
            // orderField from this query.
            yingyongZiYuanPaiHangData.add(AllBeansData(
                0,
                titleData = AllBeans0Title(
                    "应用资源统计",
                    "更多",
                    "#000000",
                    4,
                    "application",
                    singleRequest = singleRequest,
                    departmentName = queryBean.deptName,
                    orderField = queryBean.orderField
                )
            ))
            // Header row of type 11: rank, application name, and the column chosen by orderField.
            yingyongZiYuanPaiHangData.add(AllBeansData(
                11,
                headData = AllBeans1Head(
                    "序号",
                    "应用名称",
                    allBeans1Heads[queryBean.orderField-1]
                )
            ))
            // Each returned item is changed in place, with its level set to "application", before
            // being wrapped in a type 22 row. Null data adds no item rows but keeps the title and
            // header.
            result.data?.forEachIndexed { index, baseItemData ->
                baseItemData.level  = "application"
                // index is the 1-based rank. With 5 items, ranks run 1..5 and each row carries
                // count 5.
                yingyongZiYuanPaiHangData.add(
                    AllBeansData(
                        22,
                        resourceData = baseItemData,
                        index = index+1,
                        count = result.data!!.size,
                        countName = allBeans1Heads[queryBean.orderField-1]
                    )
                )
            }
            allDataList.addAll(yingyongZiYuanPaiHangData)

            if (singleRequest) {
                // These are the host rows cached by the last getXuKuoRongHostList call; before any
                // such call this segment is empty.
                allDataList.addAll(kuoSuoRongHostData)
            }
            // With singleRequest true, this row follows the host rows. Otherwise it follows the
            // ranking rows until the host step rebuilds the list.
            allDataList.add(
                AllBeansData(
                    type = 999
                )
            )
            _allDataLiveData.value = allDataList
        },{ msg, e ->
            loadState.value = LoadState.ShowToast(msg)
        },{
            // With singleRequest false, the host section is fetched next using only the region and
            // department name, with requestXkrData left at its default of true.
            if(!singleRequest) getXuKuoRongHostList(queryBean.regionName, queryBean.deptName) }, isShowLoading = false)
    }

    /**
     * requestXkrData chooses between two host queries that fill the same segment; both paths first
     * refresh the cached count used by the type 33 row.
     */
    fun getXuKuoRongHostList(regionName: String?, departmentName: String?, requestXkrData: Boolean = true) {
        launchNetWithLoading({
            // The count request runs before the host request so the type 33 row built below uses
            // the fresh count; a null result keeps the previous mKsrCount.
            ksrCountUseCase(QueryParamBean(regionName, departmentName))?.let {
                when (it.code) {
                    2 -> {
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    }
                    3 -> {
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }
                }
                mKsrCount = it.data
            }

            // The two branches differ only in queryType (1 or 2), the index on the type 100/101
            // row (1 or 2, out of size 2) and the kuoRongData flag (true or false) on each host
            // item.
            if(requestXkrData) {
                // A null host result returns here, after the count has been cached, without
                // rebuilding or publishing the list.
                val uar = deptHostListUseCase(QueryParamBean(regionName, departmentName, queryType = 1, pageSize = 5))
                    ?: return@launchNetWithLoading
                when (uar.code) {
                    2 -> {
                        loadState.value = LoadState.ShowToast(uar.toastMsg)
                    }

                    3 -> {
                        loadState.value = LoadState.ShowDialog(uar.dialogMsg)
                    }
                }
                // The list is rebuilt from the cached static and ranking segments, so the host
                // rows always follow the ranking rows whatever order the requests ran in.
                allDataList.clear()
                allDataList.addAll(staticDataList)
                allDataList.addAll(yingyongZiYuanPaiHangData)

                // Segment layout: a title, the type 33 count row, a second title, then either one
                // type 101 row or one type 100 row followed by a type 222 row per host.
                kuoSuoRongHostData.clear()
                kuoSuoRongHostData.add(
                    AllBeansData(
                    0,
                    titleData = AllBeans0Title(
                        "云主机使用率监控"
                    )
                ))
                kuoSuoRongHostData.add(
                    AllBeansData(
                        33,
                        ksrCount = mKsrCount,
                        departmentName = departmentName
                    )
                )
                kuoSuoRongHostData.add(
                    AllBeansData(
                        0,
                        titleData = AllBeans0Title(
                            "云主机使用率Top5"
                        )
                    ))
                // Only a non-null empty list selects the type 101 row. Null data goes to the else
                // branch and gives a type 100 row with no host rows under it.
                if(uar.data?.isEmpty() == true) {
                    kuoSuoRongHostData.add(
                        AllBeansData(
                            101,
                            index = 1,
                            count  = 2,
                        )
                    )
                }else {
                    kuoSuoRongHostData.add(
                        AllBeansData(
                            100,
                            index = 1,
                            count  = 2,
                        )
                    )
                    // For example, three hosts give type 222 rows with index 1, 2 and 3, each with
                    // count 3; each item's level is set to "host" in place.
                    uar.data?.forEachIndexed { index, baseItemData ->
                        baseItemData.level  = "host"
                        baseItemData.isKuoRongData  = true
                        kuoSuoRongHostData.add(
                            AllBeansData(
                                222,
                                resourceData = baseItemData,
                                index = index+1,
                                count = uar.data!!.size
                            )
                        )
                    }
                }
                allDataList.addAll(kuoSuoRongHostData)
                allDataList.add(
                    AllBeansData(
                        type = 999
                    )
                )
                _allDataLiveData.value = allDataList
            } else {
                // queryType 2 request; items below get kuoRongData false and the type 100/101 row
                // gets index 2.
                val uar = deptHostListUseCase(QueryParamBean(regionName, departmentName, queryType = 2, pageSize = 5))
                    ?: return@launchNetWithLoading
                // Same code handling as the queryType 1 branch, with a toast for 2 and a dialog
                // for 3.
                when (uar.code) {
                    2 -> {
                        loadState.value = LoadState.ShowToast(uar.toastMsg)
                    }

                    3 -> {
                        loadState.value = LoadState.ShowDialog(uar.dialogMsg)
                    }
                }
                allDataList.clear()
                allDataList.addAll(staticDataList)
                allDataList.addAll(yingyongZiYuanPaiHangData)

                kuoSuoRongHostData.clear()
                kuoSuoRongHostData.add(
                    AllBeansData(
                        0,
                        titleData = AllBeans0Title(
                            "云主机使用率监控"
                        )
                    ))
                kuoSuoRongHostData.add(
                    AllBeansData(
                        33,
                        ksrCount = mKsrCount,
                        departmentName = departmentName
                    )
                )
                kuoSuoRongHostData.add(
                    AllBeansData(
                        0,
                        titleData = AllBeans0Title(
                            "云主机使用率Top5"
                        )
                    ))
                // As in the other branch, only a non-null empty list selects the type 101 row;
                // null data yields a bare type 100 row.
                if(uar.data?.isEmpty() == true) {
                    kuoSuoRongHostData.add(
                        AllBeansData(
                            101,
                            index = 2,
                            count  = 2,
                        )
                    )
                }else {
                    kuoSuoRongHostData.add(
                        AllBeansData(
                            100,
                            index = 2,
                            count  = 2,
                        )
                    )
                    uar.data?.forEachIndexed { index, baseItemData ->
                        baseItemData.level  = "host"
                        baseItemData.isKuoRongData  = false
                        kuoSuoRongHostData.add(
                            AllBeansData(
                                222,
                                resourceData = baseItemData,
                                index = index+1,
                                count = uar.data!!.size
                            )
                        )
                    }
                }
                allDataList.addAll(kuoSuoRongHostData)
                allDataList.add(
                    AllBeansData(
                        type = 999
                    )
                )
                _allDataLiveData.value = allDataList
            }
        },{ msg, e ->
            loadState.value = LoadState.ShowToast(msg)
        }, isShowLoading = false)
    }

}
