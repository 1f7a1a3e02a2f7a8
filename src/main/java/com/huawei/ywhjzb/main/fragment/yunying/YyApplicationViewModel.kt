/*
 * Assembles the ordered list of card rows for an operations page and publishes it through one
 * LiveData. loadBannerData first draws a list from cached results, then fetches banner, statistics
 * and allocation data and rebuilds that static section. Its onComplete callback calls listHost,
 * whose onComplete callback calls getXuKuoRongHostList unless singleRequest is set. Each stage
 * keeps its rows in its own section list, and each rebuild joins the earlier sections with the new
 * one, so the sections must be filled in that order. The integer type on each row selects the card
 * it stands for.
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
import com.huawei.ywhjzb.mvvm.usecase.HomeHostListUseCase
import com.huawei.ywhjzb.mvvm.usecase.HostListUseCase
import com.huawei.ywhjzb.mvvm.usecase.KsrCountUseCase
import com.huawei.ywhjzb.presenter.UserPresenter

/**
 * Builds one flat card list for a RecyclerView-style page. Rows are keyed by type, and 999 is
 * always appended last as the footer. Data comes from a chain of requests: banner, then host
 * ranking, then the scale-out section.
 */
class YyApplicationViewModel(
    private val cloudStatisticsUseCase: CloudStatisticsUseCase,
    private val listHostListUseCase: HostListUseCase,
    private val cloudAllocationUseCase: CloudAllocationUseCase,
    private val appKrSrUseCase: HomeHostListUseCase,
    private val bannerUseCase: BannerUseCase,
    private val ksrCountUseCase: KsrCountUseCase,
) : BaseViewModel() {

    /**
     * Response data cached from the last request. Each field is null until a response arrives, and
     * loadBannerData reuses it to draw the first list before new data comes back.
     */
    private var mBannerData: List<BannerBean>? = null
    /**
     * Filled only by getXuKuoRongHostList and read only when the type 33 row is built.
     */
    private var mKsrCount: KsrCountData? = null
    /**
     * Besides the response body, loadBannerData copies the query's department and application
     * names onto this object.
     */
    private var mYunZiYuanGaiLanData: CloudStatisticsData? = null       // 云资源概览数据
    private var mUsageData: CloudAllocationData? = null     // vCPU、内存、存储使用量及使用率数据


    // 所有卡片完整列表
    private var allDataList: ArrayList<AllBeansData> = ArrayList()
    // "云主机资源排行" 块数据
    private var yunZhuJiZiYuanPaiHangData: ArrayList<AllBeansData> = ArrayList()
    // "静态" 数据列表
    private var staticDataList: ArrayList<AllBeansData> = ArrayList()
    // "扩缩容资源和正在扩容主机列表" 数据
    private var kuoSuoRongHostData: ArrayList<AllBeansData> = ArrayList()

    /**
     * Each publish assigns the allDataList instance itself, not a new list.
     */
    private val _allDataLiveData = MutableLiveData<List<AllBeansData>>()
    val allDataLiveData: LiveData<List<AllBeansData>> = _allDataLiveData


    /**
     * Publishes twice: once at once from the cached fields and once after the three requests. On
     * the first call every cached field is null, so the banner row has null data and the usage
     * cards show empty totals, units of 核 or GB and a triggerDays of 7.
     */
    fun loadBannerData(queryBean: QueryParamBean) {
        // 用于存储当前页面的顶级数据（顶级数据含各种盒子）
        allDataList.clear()
        // Only the full list and the static section are cleared here. The ranking and scale-out
        // section lists keep their previous rows until listHost and getXuKuoRongHostList replace
        // them.
        staticDataList.clear()

        // banner 块数据
        staticDataList.add(AllBeansData(type = 8, bannerData = mBannerData))

        // "云资源概览" 和 "导出报告" 块数据
        staticDataList.add(
            AllBeansData(type = 0, titleData = AllBeans0Title(
                                    title = "云资源概览",
                                    more = "导出报告",
                                    moreColor = "#000000",
                                    level = "report"
            )),
        )

        // "云资源概览" 内部详细内容
        staticDataList.add(
            AllBeansData(type = 4, sytjData = mYunZiYuanGaiLanData)
        )

        // "虚拟资源统计" 块数据
        staticDataList.add(
            AllBeansData(type = 0, titleData = AllBeans0Title(
                title = "虚拟资源统计"
            )),
        )

        // vCPU、内存、存储使用量及使用率数据
        staticDataList.add(
            AllBeansData(type = 51, usageData = AllBeans5Usage(
                title = "vCPU",
                totalCount = mUsageData?.vCPUTotal ?: "",
                unit = mUsageData?.vCPUTotalUnit ?: "核",
                maxUsage = mUsageData?.maxCpuUsage ?: "",
                averageUsage = mUsageData?.avgCpuUsage ?: "",
                triggerDays = mUsageData?.triggerDays ?: 7,
                usageDataList = mUsageData?.list ?: emptyList()
            ), usageLocation = 2),
        )
        // Uses the same triggerDays and the same list as the vCPU card. Only the totals, unit and
        // usage figures differ.
        staticDataList.add(
            AllBeansData(type = 51, usageData = AllBeans5Usage(
                title = "内存",
                totalCount = mUsageData?.ramTotal ?: "",
                unit = mUsageData?.ramTotalUnit ?: "GB",
                maxUsage = mUsageData?.maxRamUsage ?: "",
                averageUsage = mUsageData?.avgRamUsage ?: "",
                triggerDays = mUsageData?.triggerDays ?: 7,
                usageDataList = mUsageData?.list ?: emptyList()
            ), usageLocation = 2),
        )
        // The storage card takes its usage figures from the ServerSize fields, and its unit falls
        // back to GB.
        staticDataList.add(
            AllBeansData(type = 51, usageData = AllBeans5Usage(
                title = "存储",
                totalCount = mUsageData?.storageTotal ?: "",
                unit = mUsageData?.storageTotalUnit ?: "GB",
                maxUsage = mUsageData?.maxServerSizeUsage ?: "",
                averageUsage = mUsageData?.avgServerSizeUsage ?: "",
                triggerDays = mUsageData?.triggerDays ?: 7,
                usageDataList = mUsageData?.list ?: emptyList()
            ), usageLocation = 2),
        )

        // At this point the page holds only the static section and the footer, because the other
        // sections were dropped above.
        allDataList.addAll(staticDataList)
        allDataList.add(AllBeansData(type = 999))
        _allDataLiveData.value = allDataList


        // The three requests run one after another in this block, so the statistics and allocation
        // calls start only after the banner call returns.
        launchNetWithLoading(block = {
            // 接口1后台提供的 banner 数据
            mBannerData = bannerUseCase("运营")?.run {
                // Code 2 shows toastMsg and code 3 shows dialogMsg. Any other code shows nothing.
                // The data is returned in every case, so a warning does not discard the payload.
                // If the use case returns null, the cached banner field becomes null.
                if (2 == code) {
                    loadState.value = LoadState.ShowToast(toastMsg)
                } else if (3 == code) {
                    loadState.value = LoadState.ShowDialog(dialogMsg)
                }
                // This value becomes mBannerData, and so the banner row's data when the static
                // section is rebuilt.
                data
            }

            // 接口2
            mYunZiYuanGaiLanData = cloudStatisticsUseCase(queryBean)?.run {
                if (2 == code) {
                    loadState.value = LoadState.ShowToast(toastMsg)
                } else if (3 == code) {
                    loadState.value = LoadState.ShowDialog(dialogMsg)
                }
                // When this is null, the two name assignments that follow do nothing, and the type
                // 4 row is built with null data.
                data
            }
            mYunZiYuanGaiLanData?.departmentName = queryBean.deptName
            mYunZiYuanGaiLanData?.applicationName = queryBean.applicationName

            // 接口3
            val bean = QueryParamBean(
                regionName = queryBean.regionName, deptName = queryBean.deptName, applicationName = queryBean.applicationName)
            mUsageData = cloudAllocationUseCase(bean)?.run {
                // The request uses a new bean with only region, department and application, so
                // fields of queryBean such as orderField or pageSize are not passed on.
                if (2 == code) {
                    loadState.value = LoadState.ShowToast(toastMsg)
                } else if (3 == code) {
                    loadState.value = LoadState.ShowDialog(dialogMsg)
                }
                // The static section that follows is built exactly as at the start of this method,
                // but from the fresh fields.
                data
            }

            allDataList.clear()
            staticDataList.clear()

            // banner 块数据
            staticDataList.add(AllBeansData(type = 8, bannerData = mBannerData))

            // "云资源概览" 和 "导出报告" 块数据
            staticDataList.add(
                AllBeansData(type = 0, titleData = AllBeans0Title(
                    title = "云资源概览",
                    more = "导出报告",
                    moreColor = "#000000",
                    level = "report"
                )),
            )

            // "云资源概览" 内部详细内容
            staticDataList.add(
                AllBeansData(type = 4, sytjData = mYunZiYuanGaiLanData)
            )

            // "虚拟资源统计" 块数据
            staticDataList.add(
                AllBeansData(type = 0, titleData = AllBeans0Title(
                    title = "虚拟资源统计"
                )),
            )

            // vCPU、内存、存储使用量及使用率数据
            staticDataList.add(
                AllBeansData(type = 51, usageData = AllBeans5Usage(
                    title = "vCPU",
                    totalCount = mUsageData?.vCPUTotal ?: "",
                    unit = mUsageData?.vCPUTotalUnit ?: "核",
                    maxUsage = mUsageData?.maxCpuUsage ?: "",
                    averageUsage = mUsageData?.avgCpuUsage ?: "",
                    triggerDays = mUsageData?.triggerDays ?: 7,
                    usageDataList = mUsageData?.list ?: emptyList()
                ), usageLocation = 2),
            )
            staticDataList.add(
                AllBeansData(type = 51, usageData = AllBeans5Usage(
                    title = "内存",
                    totalCount = mUsageData?.ramTotal ?: "",
                    unit = mUsageData?.ramTotalUnit ?: "GB",
                    maxUsage = mUsageData?.maxRamUsage ?: "",
                    averageUsage = mUsageData?.avgRamUsage ?: "",
                    triggerDays = mUsageData?.triggerDays ?: 7,
                    usageDataList = mUsageData?.list ?: emptyList()
                ), usageLocation = 2),
            )
            staticDataList.add(
                AllBeansData(type = 51, usageData = AllBeans5Usage(
                    title = "存储",
                    totalCount = mUsageData?.storageTotal ?: "",
                    unit = mUsageData?.storageTotalUnit ?: "GB",
                    maxUsage = mUsageData?.maxServerSizeUsage ?: "",
                    averageUsage = mUsageData?.avgServerSizeUsage ?: "",
                    triggerDays = mUsageData?.triggerDays ?: 7,
                    usageDataList = mUsageData?.list ?: emptyList()
                ), usageLocation = 2),
            )

            allDataList.addAll(staticDataList)
            allDataList.add(AllBeansData(type = 999))
            _allDataLiveData.value = allDataList
        }, onError = { error, _ ->
            loadState.value = LoadState.ShowToast(error)
        }, onComplete = {
            listHost(QueryParamBean(
                regionName = queryBean.regionName, deptName = queryBean.deptName,
                applicationName = queryBean.applicationName, orderField = 2, pageSize = 5
            ))
            loadState.value = LoadState.FinishRefreshOrLoadMore()
        }, isShowLoading = false)
    }

    /**
     * Replaces the ranking section. With singleRequest false, which is the path from
     * loadBannerData, it publishes the static and ranking sections with no footer and leaves the
     * rest to getXuKuoRongHostList. With singleRequest true, it adds the existing scale-out rows
     * and the footer itself, so only the ranking is queried again.
     */
    fun listHost(queryBean: QueryParamBean, singleRequest: Boolean = false) {
        launchNetWithLoading(block = {

            listHostListUseCase(queryBean)?.run {
                // The same code handling as the other requests: code 2 gives a toast, code 3 a
                // dialog, and the data is used either way.
                if (2 == code) {
                    loadState.value = LoadState.ShowToast(toastMsg)
                } else if (3 == code) {
                    loadState.value = LoadState.ShowDialog(dialogMsg)
                }

                // The page is rebuilt from the current static section, so a ranking refresh keeps
                // the statistics rows from the last loadBannerData.
                allDataList.clear()
                allDataList.addAll(staticDataList)

                // "云主机资源排行" 块数据
                yunZhuJiZiYuanPaiHangData.clear()
                // The title row carries singleRequest, department, application and orderField from
                // this query, and kindCount is fixed at 3.
                yunZhuJiZiYuanPaiHangData.add(
                    AllBeansData(type = 0, titleData = AllBeans0Title(
                                            title = "云主机资源统计",
                                            more = "更多",
                                            moreColor = "#000000",
                                            kindCount = 3,
                                            level = "host",
                                            singleRequest = singleRequest,
                                            departmentName = queryBean.deptName,
                                            applicationName = queryBean.applicationName,
                                            orderField = queryBean.orderField
                    )),
                )
                // A fixed header row with three column labels comes before the item rows.
                yunZhuJiZiYuanPaiHangData.add(
                    AllBeansData(type = 11, headData = AllBeans1Head("序号", "主机名称", "使用率"))
                )
                // If data is null, no item rows are added and the section holds only its title and
                // header. Each item is changed in place to level "host" before it is wrapped.
                data?.forEachIndexed { index, baseItemData ->
                    baseItemData.level = "host"
                    // index is 1-based and count is the returned count. For example,
                    // 5 hosts give rows numbered 1 to 5, each with a total of 5.
                    yunZhuJiZiYuanPaiHangData.add(AllBeansData(type = 22, resourceData = baseItemData, countName = "使用率", index = (index + 1), count = data.size))
                }

                // The ranking section is added after the static section, which keeps the order the
                // later stage depends on.
                allDataList.addAll(yunZhuJiZiYuanPaiHangData)

                // The footer is added here only in the single-request path. In the chained path,
                // getXuKuoRongHostList adds it.
                if (singleRequest) {
                    // These rows come from the last getXuKuoRongHostList run. They are empty if
                    // that has never run or if loadBannerData has not run since.
                    allDataList.addAll(kuoSuoRongHostData)
                    allDataList.add(AllBeansData(type = 999))
                }

                // If the use case returns null, the run block is skipped. Nothing is published and
                // the ranking section keeps its old rows.
                _allDataLiveData.value = allDataList
            }
        }, onError = { error, _ ->
            loadState.value = LoadState.ShowToast(error)
        }, onComplete = {
            if (!singleRequest) {
                // Only region, department and application are passed on, so requestXkrData keeps
                // its default of true.
                getXuKuoRongHostList(
                    regionName = queryBean.regionName, deptName = queryBean.deptName,applicationName = queryBean.applicationName
                )
            }
        }, isShowLoading = false)
    }

    /**
     * Makes two requests in a row, a count summary and then a host list. It builds the scale-out
     * section and publishes the full page with its footer. requestXkrData picks the query type:
     * true sends queryType 1, and false sends queryType 2 and puts 2 in the list header's index.
     */
    fun getXuKuoRongHostList(
        regionName: String?,
        deptName: String?,
        applicationName: String?,
        requestXkrData: Boolean = true
    ) {
        // No onComplete callback is passed here, so this is the last stage of the chain.
        launchNetWithLoading(block = {
            // 虚扩容资源数据
            val bean = QueryParamBean(
                regionName = regionName, deptName = deptName, applicationName = applicationName
            )

            mKsrCount = ksrCountUseCase(bean)?.run {
                // mKsrCount is updated even if the host list request that follows returns null. It
                // then shows up only in a later rebuild.
                if (2 == code) {
                    loadState.value = LoadState.ShowToast(toastMsg)
                } else if (3 == code) {
                    loadState.value = LoadState.ShowDialog(dialogMsg)
                }
                // A null result clears the cached count, and the type 33 row is then built with
                // null ksrCount.
                data
            }
            // 正在虚拟扩容主机列表
            val level = if (requestXkrData) 1 else 2
            val queryBeanKuoSuo = QueryParamBean(
                regionName = regionName, deptName = deptName, applicationName = applicationName, queryType = level, pageSize = 5
            )
            appKrSrUseCase(queryBeanKuoSuo)?.run {
                // Only code 2 is handled here. Code 3 shows neither a toast nor a dialog. A null
                // result skips the whole block, and nothing is published.
                if (2 == code) {
                    loadState.value = LoadState.ShowToast(toastMsg)
                }
                // The page is rebuilt from the static and ranking sections. If this runs without a
                // listHost just before it, the ranking rows from the last listHost are used.
                allDataList.clear()
                allDataList.addAll(staticDataList)
                allDataList.addAll(yunZhuJiZiYuanPaiHangData)

                // 扩缩容资源和正在扩容主机列表 数据
                kuoSuoRongHostData.clear()
                // The section always starts with a title row, then the count row, then a second
                // title row, whatever the data is.
                kuoSuoRongHostData.add(
                    AllBeansData(type = 0, titleData = AllBeans0Title(
                        title = "云主机使用率监控"
                    )),
                )
                // The department and application names are stored on the row next to the count
                // data.
                kuoSuoRongHostData.add(
                    AllBeansData(type = 33, ksrCount = mKsrCount, departmentName = deptName, appName = applicationName)
                )
                // The second title row sits above the host list header that follows.
                kuoSuoRongHostData.add(
                    AllBeansData(type = 0, titleData = AllBeans0Title(
                        title = "云主机使用率Top5"
                    )),
                )

                // There are three cases. An empty list adds a type 101 row. A non-empty list adds
                // a type 100 header and one type 222 row per host. Null data adds the type 100
                // header with no host rows, because isEmpty() == true is false for null.
                if (data?.isEmpty() == true) {
                    // Here index holds the level, 1 or 2, not a position, and count is fixed at 3.
                    kuoSuoRongHostData.add(AllBeansData(type = 101, index = level, count = 3))
                } else {
                    // The header gets the same level and count as the empty-case row. Only the
                    // type differs.
                    kuoSuoRongHostData.add(AllBeansData(type = 100, index = level, count = 3))
                    data?.forEachIndexed { index, baseItemData ->
                        baseItemData.level = "host"
                        // Each host is marked with level "host" and with isKuoRongData equal to
                        // requestXkrData, so a false call marks every row false.
                        baseItemData.isKuoRongData = requestXkrData
                        // index is 1-based and count is the number returned. For example, 3 hosts
                        // give rows numbered 1 to 3, each with a count of 3.
                        kuoSuoRongHostData.add(AllBeansData(type = 222, resourceData = baseItemData, index = (index + 1), count = data.size))
                    }
                }

                // The scale-out section goes last, followed by the footer.
                allDataList.addAll(kuoSuoRongHostData)
                allDataList.add(AllBeansData(type = 999))
                // The final publish of the chain, with all three sections and the footer in order.
                _allDataLiveData.value = allDataList
            }
        }, onError = { error, _ ->
            loadState.value = LoadState.ShowToast(error)
        }, isShowLoading = false)
    }
}
