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
 * Builds the application detail screen as one flat list of AllBeansData rows, each tagged with a
 * row type (0, 4, 51, 11, 22, 33, 100, 101, 222, 999). The whole list is republished to
 * allDataLiveData after every change.
 */
class ApplicationDetailViewModel(
    private val appYzyglUseCase: CloudStatisticsUseCase,
    private val cloudAllocationUseCase: CloudAllocationUseCase,
    private val listHostListUseCase: HostListUseCase,
    private val appKrSrUseCase: HomeHostListUseCase,
    private val ksrCountUseCase: KsrCountUseCase
) : BaseViewModel() {

    /**
     * Last results from the overview and allocation requests. They are kept between refreshes, so
     * the sections drawn before a request finishes show the previous values, or placeholders on
     * the first load.
     */
    private var mYunZiYuanGaiLanData: CloudStatisticsData? = null
    private var mUsageData: CloudAllocationData? = null
    /**
     * Stays null until the count request returns data; the row built from it then carries a null
     * data33.
     */
    private var mKsrCount: KsrCountData? = null

    /**
     * allDataList is what gets published. The other three lists each hold one section, so any
     * section can be rebuilt without refetching the others.
     */
    private var allDataList: ArrayList<AllBeansData> = ArrayList()
    private var staticDataList: ArrayList<AllBeansData> = ArrayList()
    private var yunZhuJiZiYuanPaiHangData: ArrayList<AllBeansData> = ArrayList()
    private var kuoSuoRongHostData : ArrayList<AllBeansData> = ArrayList()


    private val _allDataLiveData = MutableLiveData<List<AllBeansData>>()
    val allDataLiveData: LiveData<List<AllBeansData>>
        get() = _allDataLiveData

    /**
     * Entry point for a full refresh. The calls run as a chain: overview, then allocation, then
     * the host ranking (listHost), then the usage monitoring lists (getXuKuoRongHostList), each
     * appending to or rebuilding allDataList.
     */
    fun appYzyglUseCase(queryBean: QueryParamBean) {
        allDataList!!.clear()
        staticDataList!!.clear()

        // Show the sections with the current (possibly empty) data before the requests finish
        staticDataList.add(
            AllBeansData(
                0,
                data0 = AllBeans0Title(
                    title = "云资源概览",
                    rightBtnText = "导出报告",
                    titleColor = "#000000",
                    clickEvent = "report",
                )
            )
        )

        staticDataList.add(
            AllBeansData(
                4,
                data4 = mYunZiYuanGaiLanData,
            )
        )

        staticDataList.add(
            AllBeansData(
                0,
                data0 = AllBeans0Title(
                    title = "虚拟资源统计",
                )
            )
        )

        // Defaults apply when no allocation data exists yet: empty strings for the figures, the
        // unit text, and 7 as the trigger-day count.
        var vCpuTotal = mUsageData?.getVCPUTotal() ?: ""
        var vCpuTotalUnit = mUsageData?.getVCPUTotalUnit() ?: "核"
        var vCpuUseMax = mUsageData?.getMaxCpuUsage() ?: ""
        var vCpuUseAvg = mUsageData?.getAvgCpuUsage() ?: ""
        // All three usage cards read the same trigger-day value and the same list from mUsageData;
        // only the totals, units and max/avg figures differ.
        var vCpuMax = mUsageData?.getTriggerDays() ?: 7
        var vCpuList = mUsageData?.getList() ?: emptyList()

        // Each usage card uses spanSize 4.
        staticDataList.add(
            AllBeansData(
                51,
                data5Usage = AllBeans5Usage("vCPU", vCpuTotal, vCpuTotalUnit, vCpuUseMax, vCpuUseAvg, vCpuMax, vCpuList),
                spanSize = 4
            )
        )

        var memoryTotal = mUsageData?.getRamTotal() ?: ""
        var memoryTotalUnit = mUsageData?.getRamTotalUnit() ?: "GB"
        var memoryUseMax = mUsageData?.getMaxRamUsage() ?: ""
        var memoryUseAvg = mUsageData?.getAvgRamUsage() ?: ""
        var memoryMax = mUsageData?.getTriggerDays() ?: 7
        var memoryList = mUsageData?.getList() ?: emptyList()

        staticDataList.add(
            AllBeansData(
                51,
                data5Usage = AllBeans5Usage("内存", memoryTotal, memoryTotalUnit, memoryUseMax, memoryUseAvg, memoryMax, memoryList),
                spanSize = 4
            )
        )

        var diskTotal = mUsageData?.getStorageTotal() ?: ""
        var diskTotalUnit = mUsageData?.getStorageTotalUnit() ?: "GB"
        var diskUseMax = mUsageData?.getMaxServerSizeUsage() ?: ""
        var diskUseAvg = mUsageData?.getAvgServerSizeUsage() ?: ""
        var diskMax = mUsageData?.getTriggerDays() ?: 7
        var diskList = mUsageData?.getList() ?: emptyList()

        staticDataList.add(
            AllBeansData(
                51,
                data5Usage = AllBeans5Usage("存储", diskTotal, diskTotalUnit, diskUseMax, diskUseAvg, diskMax, diskList),
                spanSize = 4
            )
        )

        // Published before any request so the static sections appear at once; the block below
        // rebuilds them after both responses.
        allDataList!!.addAll(staticDataList!!)
        _allDataLiveData.value = allDataList!!


        // The overview and allocation requests run one after the other in this block, so the
        // rebuild below sees both results.
        launchNetWithLoading(
            block = {
                appYzyglUseCase.invoke(queryBean)?.run {
                    // Code 2 shows a toast and code 3 a dialog, but data is stored whatever the
                    // code. The same pattern repeats for every response in this class.
                    if (2 == code) {
                        loadState.value = LoadState.ShowToast(toastMsg)
                    } else if (3 == code) {
                        loadState.value = LoadState.ShowDialog(dialogMsg)
                    }
                    // If the call returns null, run is skipped and the previous overview stays.
                    // The department and application names below are then set on that older
                    // object.
                    mYunZiYuanGaiLanData = data
                }

                mYunZiYuanGaiLanData?.setDepartmentName(queryBean.getDeptName())
                mYunZiYuanGaiLanData?.setApplicationName(queryBean.getApplicationName())

                cloudAllocationUseCase.invoke(QueryParamBean(
                    queryBean.getRegionName(),
                    queryBean.getDeptName(),
                    queryBean.getApplicationName()
                ))?.run {
                    if (2 == code) {
                        loadState.value = LoadState.ShowToast(toastMsg)
                    } else if (3 == code) {
                        loadState.value = LoadState.ShowDialog(dialogMsg)
                    }
                    mUsageData = data
                }

                allDataList!!.clear()
                staticDataList!!.clear()

                staticDataList.add(
                    AllBeansData(
                        0,
                        data0 = AllBeans0Title(
                            title = "云资源概览",
                            rightBtnText = "导出报告",
                            titleColor = "#000000",
                            clickEvent = "report",
                        )
                    )
                )

                staticDataList.add(
                    AllBeansData(
                        4,
                        data4 = mYunZiYuanGaiLanData,
                    )
                )

                staticDataList.add(
                    AllBeansData(
                        0,
                        data0 = AllBeans0Title(
                            title = "虚拟资源统计",
                        )
                    )
                )

                var vCpuTotal = mUsageData?.getVCPUTotal() ?: ""
                var vCpuTotalUnit = mUsageData?.getVCPUTotalUnit() ?: "核"
                var vCpuUseMax = mUsageData?.getMaxCpuUsage() ?: ""
                var vCpuUseAvg = mUsageData?.getAvgCpuUsage() ?: ""
                var vCpuMax = mUsageData?.getTriggerDays() ?: 7
                var vCpuList = mUsageData?.getList() ?: emptyList()

                staticDataList.add(
                    AllBeansData(
                        51,
                        data5Usage = AllBeans5Usage("vCPU", vCpuTotal, vCpuTotalUnit, vCpuUseMax, vCpuUseAvg, vCpuMax, vCpuList),
                        spanSize = 4
                    )
                )

                var memoryTotal = mUsageData?.getRamTotal() ?: ""
                var memoryTotalUnit = mUsageData?.getRamTotalUnit() ?: "GB"
                var memoryUseMax = mUsageData?.getMaxRamUsage() ?: ""
                var memoryUseAvg = mUsageData?.getAvgRamUsage() ?: ""
                var memoryMax = mUsageData?.getTriggerDays() ?: 7
                var memoryList = mUsageData?.getList() ?: emptyList()

                staticDataList.add(
                    AllBeansData(
                        51,
                        data5Usage = AllBeans5Usage("内存", memoryTotal, memoryTotalUnit, memoryUseMax, memoryUseAvg, memoryMax, memoryList),
                        spanSize = 4
                    )
                )

                var diskTotal = mUsageData?.getStorageTotal() ?: ""
                var diskTotalUnit = mUsageData?.getStorageTotalUnit() ?: "GB"
                var diskUseMax = mUsageData?.getMaxServerSizeUsage() ?: ""
                var diskUseAvg = mUsageData?.getAvgServerSizeUsage() ?: ""
                var diskMax = mUsageData?.getTriggerDays() ?: 7
                var diskList = mUsageData?.getList() ?: emptyList()

                staticDataList.add(
                    AllBeansData(
                        51,
                        data5Usage = AllBeans5Usage("存储", diskTotal, diskTotalUnit, diskUseMax, diskUseAvg, diskMax, diskList),
                        spanSize = 4
                    )
                )

                allDataList!!.addAll(staticDataList!!)
                _allDataLiveData.value = allDataList!!

            },
            error = { errorMsg, errorCode ->
                loadState.value = (LoadState.ShowToast(errorMsg))
            },
            showLoadingDialog = false,
            complete = {
                listHost(
                    QueryParamBean(
                        queryBean.getRegionName(),
                        queryBean.getDeptName(),
                        queryBean.getApplicationName(),
                        pageIndex = 2,
                        pageSize = 5
                    )
                )
                loadState.value = LoadState.FinishRefreshOrLoadMore()
            }
        )
    }

    /**
     * With singleRequest false, this is the step in the full refresh chain, and
     * getXuKuoRongHostList follows it. With singleRequest true, only the host ranking is
     * refetched, and the cached usage monitoring rows are reused instead of requested.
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
                    // Resets the list to the static sections first, so the ranking is not appended
                    // a second time after the rows it already holds.
                    if (singleRequest){
                        allDataList.clear()
                        allDataList.addAll(staticDataList!!)
                    }

                    // Section order: a title row (type 0, "more" button), a header row (type 11),
                    // then one type 22 row per host.
                    yunZhuJiZiYuanPaiHangData!!.clear()
                    yunZhuJiZiYuanPaiHangData!!.add(AllBeansData(
                        0, data0 = AllBeans0Title(
                            title = "云主机资源统计",
                            rightBtnText = "更多",
                            titleColor = "#000000",
                            rightBtnEvent = 3,
                            clickEvent = "host",
                            fromPage = singleRequest,
                            mDepartmentName =  queryBean.getDeptName(),
                            mApplicationName = queryBean.getApplicationName()
                        )))

                    yunZhuJiZiYuanPaiHangData!!.add(AllBeansData(
                        11, data1Head = AllBeans1Head(
                            num = "序号",
                            hostname = "主机名称",
                            usage = "使用率"
                        )))

                    // num is one-based, and numMax is the number of hosts returned. For example, 5
                    // hosts give rows numbered 1 to 5, each with numMax 5. A null list adds only
                    // the title and header.
                    data?.forEachIndexed { index, allBeans2Data ->
                        allBeans2Data.setLevel("host")
                        yunZhuJiZiYuanPaiHangData!!.add(AllBeansData(
                            22, data2Body = allBeans2Data,
                            num = index + 1,
                            numMax = data?.size ?: 0,
                            usageKey = "使用率"
                        ))
                    }
                    // In the chained case, allDataList already holds the static sections from
                    // appYzyglUseCase, so the ranking is appended after them.
                    allDataList.addAll(yunZhuJiZiYuanPaiHangData!!)
                    // Type 999 is always the last row whenever the list is complete.
                    if (singleRequest){
                        allDataList.addAll(kuoSuoRongHostData!!)
                        allDataList.add( AllBeansData(999))
                    }
                    _allDataLiveData.value = allDataList!!
                }
            },
            error = { errorMsg, errorCode ->
                loadState.value = (LoadState.ShowToast(errorMsg))
            },
            showLoadingDialog = false,
            complete = {
                if (!singleRequest){
                    // Runs only in the chained case, because a single ranking refresh already
                    // restored the monitoring rows from kuoSuoRongHostData.
                    getXuKuoRongHostList(queryBean.getRegionName(),queryBean.getDeptName(),queryBean.getApplicationName())
                }
            }
        )
    }

    /**
     * requestXkrData picks between the two host list variants. True requests util 1, sets num 1 on
     * the section header and flags the rows with setKuoRongData(true). False uses util 2, num 2
     * and false. The count request takes its region from UserPresenter, not from regionName.
     */
    fun getXuKuoRongHostList(regionName: String?, department: String?, appName: String?, requestXkrData: Boolean = true) {
        launchNetWithLoading(
            block = {
                ksrCountUseCase.invoke(QueryParamBean(
                    UserPresenter.getRegion()?.getRegionName(),
                    department,
                    appName
                ))?.run {
                    if (2 == code) {
                        loadState.value = LoadState.ShowToast(toastMsg)
                    } else if (3 == code) {
                        loadState.value = LoadState.ShowDialog(dialogMsg)
                    }
                    mKsrCount = data
                }
                if (!requestXkrData){
                    // The count request above finishes first, so mKsrCount is current when the
                    // type 33 row is built.
                    appKrSrUseCase.invoke(QueryParamBean(
                        regionName,
                        department,
                        appName,
                        util = 2,
                        pageSize = 5
                    ))?.run {
                        // Only code 2 produces a message for this response.
                        if (2 == code) {
                            loadState.value = LoadState.ShowToast(toastMsg)
                        }

                        // Rebuilds the whole list in a fixed order: static sections, host ranking,
                        // usage monitoring, then the 999 row. Cached sections are reused, not
                        // refetched.
                        allDataList.clear()
                        allDataList.addAll(staticDataList)
                        allDataList.addAll(yunZhuJiZiYuanPaiHangData!!)
                        // Monitoring section order: a title, the count row (type 33, with
                        // department and application), a Top5 title, then either the empty-state
                        // row or the list header and host rows.
                        kuoSuoRongHostData.clear()
                        kuoSuoRongHostData.add(AllBeansData(
                            0, data0 = AllBeans0Title(
                                title = "云主机使用率监控"
                            )
                        ))

                        kuoSuoRongHostData.add(
                            AllBeansData(
                                33, data33 = mKsrCount,
                                department = department,
                                application = appName
                            )
                        )

                        kuoSuoRongHostData.add(
                            AllBeansData(
                                0, data0 = AllBeans0Title(
                                    title = "云主机使用率Top5"
                                )
                            )
                        )

                        // An empty list adds type 101 with no host rows. A null list fails this
                        // check, so it adds the type 100 header with no rows beneath it.
                        if (data?.isEmpty() == true){
                            kuoSuoRongHostData.add(
                                AllBeansData(
                                    101,
                                    num = 2,
                                    numMax = 3
                                )
                            )
                        } else {

                            kuoSuoRongHostData.add(
                                AllBeansData(
                                    100,
                                    num = 2,
                                    numMax = 3
                                )
                            )

                            // Rows are type 222. num is one-based and numMax is the returned
                            // count: with pageSize 5 there are at most 5 rows, numbered 1 to 5.
                            data?.forEachIndexed { index, allBeans2Data ->
                                allBeans2Data.setLevel("host")
                                allBeans2Data.setKuoRongData(false)
                                kuoSuoRongHostData.add(AllBeansData(
                                    222, data2Body = allBeans2Data,
                                    num = index + 1,
                                    numMax = data?.size ?: 0
                                ))
                            }
                        }

                        // Type 999 comes after the monitoring rows, so it stays last in the list.
                        allDataList.addAll(kuoSuoRongHostData)
                        allDataList.add(AllBeansData(999))
                        _allDataLiveData.value = allDataList!!
                    }
                } else {
                    // Same layout as the branch above. Only util, the num passed to rows 100 and
                    // 101, and the setKuoRongData flag differ.
                    appKrSrUseCase.invoke(QueryParamBean(
                        regionName,
                        department,
                        appName,
                        util = 1,
                        pageSize = 5
                    ))?.run {
                        if (2 == code) {
                            loadState.value = LoadState.ShowToast(toastMsg)
                        }

                        allDataList.clear()
                        allDataList.addAll(staticDataList)
                        allDataList.addAll(yunZhuJiZiYuanPaiHangData!!)
                        kuoSuoRongHostData.clear()
                        kuoSuoRongHostData.add(AllBeansData(
                            0, data0 = AllBeans0Title(
                                title = "云主机使用率监控"
                            )
                        ))

                        kuoSuoRongHostData.add(
                            AllBeansData(
                                33, data33 = mKsrCount,
                                department = department,
                                application = appName
                            )
                        )

                        kuoSuoRongHostData.add(
                            AllBeansData(
                                0, data0 = AllBeans0Title(
                                    title = "云主机使用率Top5"
                                )
                            )
                        )

                        // Empty gives type 101 and no rows; null falls through to type 100 with no
                        // rows.
                        if (data?.isEmpty() == true){
                            kuoSuoRongHostData.add(
                                AllBeansData(
                                    101,
                                    num = 1,
                                    numMax = 3
                                )
                            )
                        } else {
                            kuoSuoRongHostData.add(
                                AllBeansData(
                                    100,
                                    num = 1,
                                    numMax = 3
                                )
                            )

                            // Each host is marked with level "host" and flagged with
                            // setKuoRongData(true) before being wrapped as a type 222 row.
                            data?.forEachIndexed { index, allBeans2Data ->
                                allBeans2Data.setLevel("host")
                                allBeans2Data.setKuoRongData(true)
                                kuoSuoRongHostData.add(AllBeansData(
                                    222, data2Body = allBeans2Data,
                                    num = index + 1,
                                    numMax = data?.size ?: 0
                                ))
                            }
                        }

                        allDataList.addAll(kuoSuoRongHostData)
                        allDataList.add(AllBeansData(999))
                        _allDataLiveData.value = allDataList!!
                    }
                }
            },
            error = { errorMsg, errorCode ->
                loadState.value = (LoadState.ShowToast(errorMsg))
            },
            showLoadingDialog = false
        )
    }
}
