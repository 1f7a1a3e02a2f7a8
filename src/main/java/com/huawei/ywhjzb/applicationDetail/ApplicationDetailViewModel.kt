/*
 * Assembles the rows of an application detail screen into one list of AllBeansData and publishes
 * it through allDataLiveData. appYzyglUseCase starts a chain: it fills the overview and usage rows
 * from the statistics and allocation requests, its onComplete calls listHost, and listHost's
 * onComplete calls getXuKuoRongHostList. Each section is kept in its own list field, and each step
 * rebuilds or extends allDataList by appending those lists in a fixed order: overview and usage
 * rows, host ranking, usage monitoring, then a closing type 999 row. Where a response is checked,
 * code 2 shows a toast and code 3 a dialog; request errors show a toast.
 */
package com.huawei.ywhjzb.applicationDetail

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
import com.huawei.ywhjzb.mvvm.usecase.HomeHostListUseCase
import com.huawei.ywhjzb.mvvm.usecase.HostListUseCase
import com.huawei.ywhjzb.mvvm.usecase.KsrCountUseCase
import com.huawei.ywhjzb.presenter.UserPresenter

/**
 * Receives its five use cases through the constructor. Each request method calls them inside
 * launchNetWithLoading with isShowLoading false and reports messages and refresh state through
 * loadState.
 */
class ApplicationDetailViewModel(
    private val appYzyglUseCase: CloudStatisticsUseCase,
    private val cloudAllocationUseCase: CloudAllocationUseCase,
    private val listHostListUseCase: HostListUseCase,
    private val appKrSrUseCase: HomeHostListUseCase,
    private val ksrCountUseCase: KsrCountUseCase
) : BaseViewModel() {

    /**
     * Last overview data from the statistics request. It is kept between calls, so the rows built
     * before a new request show the previous values. A response without data sets it to null, and
     * a null response leaves it unchanged.
     */
    private var mYunZiYuanGaiLanData: CloudStatisticsData? = null
    /**
     * Last allocation data. Its fields fill the three usage cards, and each card falls back to a
     * default when this is null.
     */
    private var mUsageData: CloudAllocationData? = null
    /**
     * Stays null until the count request returns data; the row built from it then carries a null
     * ksrCount.
     */
    private var mKsrCount: KsrCountData? = null

    /**
     * Full row list handed to the LiveData. The LiveData holds this same instance, not a copy, so
     * every clear or add here changes the list it already carries.
     */
    private var allDataList: ArrayList<AllBeansData> = ArrayList()
    /**
     * Rows from the overview title down to the storage card, six in all. Later steps copy them
     * back into allDataList first.
     */
    private var staticDataList: ArrayList<AllBeansData> = ArrayList()
    /**
     * Host ranking section: a title, a header and one row per host. listHost rebuilds it, and
     * getXuKuoRongHostList reuses it.
     */
    private var yunZhuJiZiYuanPaiHangData: ArrayList<AllBeansData> = ArrayList()
    /**
     * Usage monitoring section built by getXuKuoRongHostList. listHost with singleRequest true
     * appends whatever this last held.
     */
    private var kuoSuoRongHostData : ArrayList<AllBeansData> = ArrayList()


    /**
     * Only this class sets the value; other code observes allDataLiveData.
     */
    private val _allDataLiveData = MutableLiveData<List<AllBeansData>>()
    val allDataLiveData: LiveData<List<AllBeansData>>
        get() = _allDataLiveData

    /**
     * Entry point for a full reload. It first posts the six static rows built from the cached
     * data. It then requests the overview and allocation data one after the other, rebuilds the
     * same six rows and posts again. onComplete chains into listHost with orderField 2 and
     * pageSize 5 and signals that refresh or load more has finished.
     */
    fun appYzyglUseCase(queryBean: QueryParamBean) {
        // Both lists are cleared so that a reload does not leave the previous ranking and
        // monitoring rows in allDataList.
        allDataList!!.clear()
        staticDataList!!.clear()

        // Show the sections with the current (possibly empty) data before the requests finish
        staticDataList.add(
            AllBeansData(
                0,
                titleData = AllBeans0Title(
                    title = "云资源概览",
                    more = "导出报告",
                    moreColor = "#000000",
                    level = "report",
                )
            )
        )

        // Type 4 row carrying the overview object, which is null until a statistics response has
        // data.
        staticDataList.add(
            AllBeansData(
                4,
                sytjData = mYunZiYuanGaiLanData,
            )
        )

        staticDataList.add(
            AllBeansData(
                0,
                titleData = AllBeans0Title(
                    title = "虚拟资源统计",
                )
            )
        )

        // Defaults when no allocation data is cached: empty total and usage strings, unit 核,
        // triggerDays 7 and an empty list. For example, with mUsageData null the vCPU card gets
        // ("", "核", "", "", 7, []).
        var vCpuTotal = mUsageData?.vCPUTotal ?: ""
        var vCpuTotalUnit = mUsageData?.vCPUTotalUnit ?: "核"
        var vCpuUseMax = mUsageData?.maxCpuUsage ?: ""
        var vCpuUseAvg = mUsageData?.avgCpuUsage ?: ""
        var vCpuMax = mUsageData?.triggerDays ?: 7
        var vCpuList = mUsageData?.list ?: emptyList()

        // Each usage card uses usageLocation 4, so its trend dialog opens on this screen.
        staticDataList.add(
            AllBeansData(
                51,
                usageData = AllBeans5Usage("vCPU", vCpuTotal, vCpuTotalUnit, vCpuUseMax, vCpuUseAvg, vCpuMax, vCpuList),
                usageLocation = 4
            )
        )

        // Memory uses the same triggerDays and list as vCPU. Only the totals, the units (default
        // GB) and the usage values differ.
        var memoryTotal = mUsageData?.ramTotal ?: ""
        var memoryTotalUnit = mUsageData?.ramTotalUnit ?: "GB"
        var memoryUseMax = mUsageData?.maxRamUsage ?: ""
        var memoryUseAvg = mUsageData?.avgRamUsage ?: ""
        var memoryMax = mUsageData?.triggerDays ?: 7
        var memoryList = mUsageData?.list ?: emptyList()

        staticDataList.add(
            AllBeansData(
                51,
                usageData = AllBeans5Usage("内存", memoryTotal, memoryTotalUnit, memoryUseMax, memoryUseAvg, memoryMax, memoryList),
                usageLocation = 4
            )
        )

        // The storage card also uses the shared triggerDays and list, with GB as the default unit.
        var diskTotal = mUsageData?.storageTotal ?: ""
        var diskTotalUnit = mUsageData?.storageTotalUnit ?: "GB"
        var diskUseMax = mUsageData?.maxServerSizeUsage ?: ""
        var diskUseAvg = mUsageData?.avgServerSizeUsage ?: ""
        var diskMax = mUsageData?.triggerDays ?: 7
        var diskList = mUsageData?.list ?: emptyList()

        staticDataList.add(
            AllBeansData(
                51,
                usageData = AllBeans5Usage("存储", diskTotal, diskTotalUnit, diskUseMax, diskUseAvg, diskMax, diskList),
                usageLocation = 4
            )
        )

        // allDataList was just cleared, so after this it holds exactly the six static rows.
        allDataList!!.addAll(staticDataList!!)
        _allDataLiveData.value = allDataList!!


        // The two requests run in sequence inside one block, so the allocation request starts only
        // after the statistics response has been handled.
        launchNetWithLoading(
            block = {
                appYzyglUseCase.invoke(queryBean)?.run {
                    // The response is used even after a toast or dialog, because its data is
                    // stored whatever the code.
                    if (2 == code) {
                        loadState.value = LoadState.ShowToast(toastMsg)
                    } else if (3 == code) {
                        loadState.value = LoadState.ShowDialog(dialogMsg)
                    }
                    // A non-null response with null data clears the cache. A null response skips
                    // this run block and keeps the old value.
                    mYunZiYuanGaiLanData = data
                }

                mYunZiYuanGaiLanData?.departmentName = queryBean.deptName
                mYunZiYuanGaiLanData?.applicationName = queryBean.applicationName

                cloudAllocationUseCase.invoke(QueryParamBean(
                    queryBean.regionName,
                    queryBean.deptName,
                    queryBean.applicationName
                ))?.run {
                    if (2 == code) {
                        loadState.value = LoadState.ShowToast(toastMsg)
                    } else if (3 == code) {
                        loadState.value = LoadState.ShowDialog(dialogMsg)
                    }
                    // Same rule as for the overview: null data clears mUsageData, and the cards
                    // fall back to their defaults.
                    mUsageData = data
                }

                allDataList!!.clear()
                staticDataList!!.clear()

                staticDataList.add(
                    AllBeansData(
                        0,
                        titleData = AllBeans0Title(
                            title = "云资源概览",
                            more = "导出报告",
                            moreColor = "#000000",
                            level = "report",
                        )
                    )
                )

                staticDataList.add(
                    AllBeansData(
                        4,
                        sytjData = mYunZiYuanGaiLanData,
                    )
                )

                staticDataList.add(
                    AllBeansData(
                        0,
                        titleData = AllBeans0Title(
                            title = "虚拟资源统计",
                        )
                    )
                )

                var vCpuTotal = mUsageData?.vCPUTotal ?: ""
                var vCpuTotalUnit = mUsageData?.vCPUTotalUnit ?: "核"
                var vCpuUseMax = mUsageData?.maxCpuUsage ?: ""
                var vCpuUseAvg = mUsageData?.avgCpuUsage ?: ""
                var vCpuMax = mUsageData?.triggerDays ?: 7
                var vCpuList = mUsageData?.list ?: emptyList()

                staticDataList.add(
                    AllBeansData(
                        51,
                        usageData = AllBeans5Usage("vCPU", vCpuTotal, vCpuTotalUnit, vCpuUseMax, vCpuUseAvg, vCpuMax, vCpuList),
                        usageLocation = 4
                    )
                )

                var memoryTotal = mUsageData?.ramTotal ?: ""
                var memoryTotalUnit = mUsageData?.ramTotalUnit ?: "GB"
                var memoryUseMax = mUsageData?.maxRamUsage ?: ""
                var memoryUseAvg = mUsageData?.avgRamUsage ?: ""
                var memoryMax = mUsageData?.triggerDays ?: 7
                var memoryList = mUsageData?.list ?: emptyList()

                staticDataList.add(
                    AllBeansData(
                        51,
                        usageData = AllBeans5Usage("内存", memoryTotal, memoryTotalUnit, memoryUseMax, memoryUseAvg, memoryMax, memoryList),
                        usageLocation = 4
                    )
                )

                var diskTotal = mUsageData?.storageTotal ?: ""
                var diskTotalUnit = mUsageData?.storageTotalUnit ?: "GB"
                var diskUseMax = mUsageData?.maxServerSizeUsage ?: ""
                var diskUseAvg = mUsageData?.avgServerSizeUsage ?: ""
                var diskMax = mUsageData?.triggerDays ?: 7
                var diskList = mUsageData?.list ?: emptyList()

                staticDataList.add(
                    AllBeansData(
                        51,
                        usageData = AllBeans5Usage("存储", diskTotal, diskTotalUnit, diskUseMax, diskUseAvg, diskMax, diskList),
                        usageLocation = 4
                    )
                )

                allDataList!!.addAll(staticDataList!!)
                _allDataLiveData.value = allDataList!!

            },
            onError = { errorMsg, errorCode ->
                loadState.value = (LoadState.ShowToast(errorMsg))
            },
            isShowLoading = false,
            onComplete = {
                listHost(
                    QueryParamBean(
                        queryBean.regionName,
                        queryBean.deptName,
                        queryBean.applicationName,
                        orderField = 2,
                        pageSize = 5
                    )
                )
                loadState.value = LoadState.FinishRefreshOrLoadMore()
            }
        )
    }

    /**
     * Rebuilds the host ranking section. With singleRequest false, it appends to allDataList as
     * appYzyglUseCase left it, then chains into getXuKuoRongHostList. With true, it resets the
     * list to the static rows, appends the new ranking plus the last monitoring section and the
     * closing row, and makes no follow-up request.
     */
    fun listHost(queryBean: QueryParamBean, singleRequest : Boolean = false) {
        launchNetWithLoading(
            block = {
                listHostListUseCase.invoke(queryBean)?.run {
                    if (2 == code) {
                        loadState.value = LoadState.ShowToast(toastMsg)
                    } else if (3 == code) {
                        loadState.value = LoadState.ShowDialog(dialogMsg)
                    }
                    // Only the single request clears allDataList here. In the chained call, the
                    // list holds the static rows posted by appYzyglUseCase.
                    if (singleRequest){
                        allDataList.clear()
                        allDataList.addAll(staticDataList!!)
                    }

                    // The title row stores singleRequest, deptName, applicationName and orderField
                    // from the query, together with kindCount 3 and level host.
                    yunZhuJiZiYuanPaiHangData!!.clear()
                    yunZhuJiZiYuanPaiHangData!!.add(AllBeansData(
                        0, titleData = AllBeans0Title(
                            title = "云主机资源统计",
                            more = "更多",
                            moreColor = "#000000",
                            kindCount = 3,
                            level = "host",
                            singleRequest = singleRequest,
                            departmentName =  queryBean.deptName,
                            applicationName = queryBean.applicationName,
                            orderField = queryBean.orderField
                        )))

                    // Type 11 header with fixed column labels.
                    yunZhuJiZiYuanPaiHangData!!.add(AllBeansData(
                        11, headData = AllBeans1Head(
                            index = "序号",
                            name = "主机名称",
                            count = "使用率"
                        )))

                    // index is one-based, and count is the number of hosts returned. For example, 5
                    // hosts give rows numbered 1 to 5, each with count 5. A null list adds only
                    // the title and header.
                    data?.forEachIndexed { index, allBeans2Data ->
                        allBeans2Data.level = "host"
                        // The host object itself is changed by the level assignment above, not a
                        // copy, and then wrapped as a type 22 row.
                        yunZhuJiZiYuanPaiHangData!!.add(AllBeansData(
                            22, resourceData = allBeans2Data,
                            index = index + 1,
                            count = data?.size ?: 0,
                            countName = "使用率"
                        ))
                    }
                    // The ranking rows follow the static rows in allDataList.
                    allDataList.addAll(yunZhuJiZiYuanPaiHangData!!)
                    // These rows are skipped in the chained call, because getXuKuoRongHostList
                    // rebuilds the whole list next.
                    if (singleRequest){
                        allDataList.addAll(kuoSuoRongHostData!!)
                        allDataList.add( AllBeansData(999))
                    }
                    // This is posted only when the use case returned a response. A null response
                    // leaves the previous list shown.
                    _allDataLiveData.value = allDataList!!
                }
            },
            onError = { errorMsg, errorCode ->
                loadState.value = (LoadState.ShowToast(errorMsg))
            },
            isShowLoading = false,
            onComplete = {
                if (!singleRequest){
                    // This call uses the default requestXkrData true, so the chained load asks for
                    // queryType 1.
                    getXuKuoRongHostList(queryBean.regionName,queryBean.deptName,queryBean.applicationName)
                }
            }
        )
    }

    /**
     * requestXkrData picks between the two host list variants. True requests queryType 1, sets index 1 on
     * the section header and flags the rows with isKuoRongData = true. False uses queryType 2, index 2
     * and false.
     */
    fun getXuKuoRongHostList(regionName: String?, department: String?, appName: String?, requestXkrData: Boolean = true) {
        // The count request runs first in the same block, so mKsrCount is set before the type 33
        // row is built from it.
        launchNetWithLoading(
            block = {
                ksrCountUseCase.invoke(QueryParamBean(
                    regionName,
                    department,
                    appName
                ))?.run {
                    if (2 == code) {
                        loadState.value = LoadState.ShowToast(toastMsg)
                    } else if (3 == code) {
                        loadState.value = LoadState.ShowDialog(dialogMsg)
                    }
                    // Stored whatever the code; a null response keeps the previous count.
                    mKsrCount = data
                }
                if (!requestXkrData){
                    // queryType 2 variant, limited to five hosts by pageSize.
                    appKrSrUseCase.invoke(QueryParamBean(
                        regionName,
                        department,
                        appName,
                        queryType = 2,
                        pageSize = 5
                    ))?.run {
                        // Only code 2 is checked on this response, and the list is rebuilt
                        // whatever the code.
                        if (2 == code) {
                            loadState.value = LoadState.ShowToast(toastMsg)
                        }

                        // The list is rebuilt from scratch, static rows first and then the
                        // ranking, so it does not depend on what listHost appended before.
                        allDataList.clear()
                        allDataList.addAll(staticDataList)
                        allDataList.addAll(yunZhuJiZiYuanPaiHangData!!)
                        kuoSuoRongHostData.clear()
                        // The monitoring section starts with fixed rows: a title, a type 33 count
                        // row with the department and app name, a second title, then a type 100 or
                        // 101 row ahead of any hosts.
                        kuoSuoRongHostData.add(AllBeansData(
                            0, titleData = AllBeans0Title(
                                title = "云主机使用率监控"
                            )
                        ))

                        kuoSuoRongHostData.add(
                            AllBeansData(
                                33, ksrCount = mKsrCount,
                                departmentName = department,
                                appName = appName
                            )
                        )

                        kuoSuoRongHostData.add(
                            AllBeansData(
                                0, titleData = AllBeans0Title(
                                    title = "云主机使用率Top5"
                                )
                            )
                        )

                        // Type 101 is chosen only for a non-null empty list. A null data list goes
                        // to the else branch and gets a type 100 row with no host rows, because
                        // forEachIndexed on null does nothing. In this branch both rows carry
                        // index 2 and count 3.
                        if (data?.isEmpty() == true){
                            kuoSuoRongHostData.add(
                                AllBeansData(
                                    101,
                                    index = 2,
                                    count = 3
                                )
                            )
                        } else {

                            kuoSuoRongHostData.add(
                                AllBeansData(
                                    100,
                                    index = 2,
                                    count = 3
                                )
                            )

                            // Rows are type 222. index is one-based and count is the returned
                            // count: with pageSize 5 there are at most 5 rows, numbered 1 to 5.
                            data?.forEachIndexed { index, allBeans2Data ->
                                allBeans2Data.level = "host"
                                // Marks the host object as belonging to the queryType 2 list.
                                allBeans2Data.isKuoRongData = false
                                kuoSuoRongHostData.add(AllBeansData(
                                    222, resourceData = allBeans2Data,
                                    index = index + 1,
                                    count = data?.size ?: 0
                                ))
                            }
                        }

                        // The closing type 999 row comes last, after the monitoring section.
                        allDataList.addAll(kuoSuoRongHostData)
                        allDataList.add(AllBeansData(999))
                        _allDataLiveData.value = allDataList!!
                    }
                } else {
                    // Same layout as the branch above. Only queryType, the index passed to rows 100 and
                    // 101, and the isKuoRongData flag differ.
                    appKrSrUseCase.invoke(QueryParamBean(
                        regionName,
                        department,
                        appName,
                        queryType = 1,
                        pageSize = 5
                    ))?.run {
                        // As in the other branch, only code 2 is checked.
                        if (2 == code) {
                            loadState.value = LoadState.ShowToast(toastMsg)
                        }

                        allDataList.clear()
                        allDataList.addAll(staticDataList)
                        allDataList.addAll(yunZhuJiZiYuanPaiHangData!!)
                        kuoSuoRongHostData.clear()
                        kuoSuoRongHostData.add(AllBeansData(
                            0, titleData = AllBeans0Title(
                                title = "云主机使用率监控"
                            )
                        ))

                        kuoSuoRongHostData.add(
                            AllBeansData(
                                33, ksrCount = mKsrCount,
                                departmentName = department,
                                appName = appName
                            )
                        )

                        kuoSuoRongHostData.add(
                            AllBeansData(
                                0, titleData = AllBeans0Title(
                                    title = "云主机使用率Top5"
                                )
                            )
                        )

                        // Same choice as above: 101 only for an empty non-null list, with index 1
                        // in this branch.
                        if (data?.isEmpty() == true){
                            kuoSuoRongHostData.add(
                                AllBeansData(
                                    101,
                                    index = 1,
                                    count = 3
                                )
                            )
                        } else {
                            kuoSuoRongHostData.add(
                                AllBeansData(
                                    100,
                                    index = 1,
                                    count = 3
                                )
                            )

                            // Each host is marked with level "host" and flagged with
                            // isKuoRongData = true before being wrapped as a type 222 row.
                            data?.forEachIndexed { index, allBeans2Data ->
                                allBeans2Data.level = "host"
                                allBeans2Data.isKuoRongData = true
                                kuoSuoRongHostData.add(AllBeansData(
                                    222, resourceData = allBeans2Data,
                                    index = index + 1,
                                    count = data?.size ?: 0
                                ))
                            }
                        }

                        allDataList.addAll(kuoSuoRongHostData)
                        allDataList.add(AllBeansData(999))
                        // This is published only when the host list response is non-null.
                        // Otherwise the list from listHost stays shown, without a monitoring
                        // section or closing row.
                        _allDataLiveData.value = allDataList!!
                    }
                }
            },
            onError = { errorMsg, errorCode ->
                loadState.value = (LoadState.ShowToast(errorMsg))
            },
            isShowLoading = false
        )
    }
}
