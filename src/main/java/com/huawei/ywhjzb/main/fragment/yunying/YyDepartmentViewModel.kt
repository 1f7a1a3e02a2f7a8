/*
 * Builds the single flat list of AllBeansData rows that a department operations screen renders,
 * and publishes it through one LiveData. The list has three sections kept in separate fields: a
 * static section (banner, statistics, usage cards), an application ranking, and a host section.
 * Loading is a chain: loadBannerData fetches banner, statistics and allocation in sequence, then
 * its onComplete calls listApplicationByDeptName, whose onComplete calls getXuKuoRongHostList
 * unless singleRequest is set. Each stage rebuilds allDataList from the section fields, so later
 * stages reuse what earlier ones stored. Every publish ends with a type 999 row.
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
import com.huawei.ywhjzb.mvvm.usecase.ApplicationListUseCase
import com.huawei.ywhjzb.mvvm.usecase.BannerUseCase
import com.huawei.ywhjzb.mvvm.usecase.HomeHostListUseCase
import com.huawei.ywhjzb.mvvm.usecase.KsrCountUseCase
import com.huawei.ywhjzb.presenter.UserPresenter

/**
 * The use cases are injected. All screen state lives in the section lists below, which these
 * methods clear and refill.
 */
class YyDepartmentViewModel(private val cloudStatisticsUseCase: CloudStatisticsUseCase,
    private val listApplicationUseCase: ApplicationListUseCase,
    private val cloudAllocationUseCase: CloudAllocationUseCase,
    private val deptHostListUseCase: HomeHostListUseCase,
    private val ksrCountUseCase: KsrCountUseCase,
    private val bannerUseCase: BannerUseCase) : BaseViewModel() {
    /**
     * Cached results from the last successful fetch. They stay null until the first response
     * arrives, so the first build uses the fallback values.
     */
    private var mBannerData: List<BannerBean>? = null
    private var mYunZiYuanGaiLanData: CloudStatisticsData? = null
    private var mUsageData: CloudAllocationData? = null
    private var mKsrCount: KsrCountData? = null
    /**
     * The combined list that is published. It is cleared and refilled from the section lists on
     * every rebuild.
     */
    private var allDataList:ArrayList<AllBeansData> = ArrayList()
    /**
     * Static top section, rebuilt by loadBannerData and reused unchanged by the two later stages.
     */
    private var staticDataList:ArrayList<AllBeansData> = ArrayList()
    /**
     * Application ranking section, rebuilt by listApplicationByDeptName and reused by
     * getXuKuoRongHostList.
     */
    private var yingyongZiYuanPaiHangData:ArrayList<AllBeansData> = ArrayList()
    /**
     * Host section, rebuilt by getXuKuoRongHostList and re-appended by listApplicationByDeptName
     * when singleRequest is true.
     */
    private var kuoSuoRongHostData:ArrayList<AllBeansData> = ArrayList()

    private val _allDataLiveData = MutableLiveData<List<AllBeansData>>()
    val allDataLiveData: LiveData<List<AllBeansData>> get() = _allDataLiveData
    //加载banner数据
    fun loadBannerData(queryBean: QueryParamBean) {
        // First pass shows the static section right away, using values cached from a previous
        // load, before any request returns.
        allDataList.clear()
        staticDataList.clear()
        staticDataList.add(AllBeansData(8,bannerData = mBannerData))
        staticDataList.add(AllBeansData(0,titleData = AllBeans0Title("上云统计")))
        staticDataList.add(AllBeansData(7, sytjData = mYunZiYuanGaiLanData, departmentName = queryBean.deptName))
        staticDataList.add(AllBeansData(0, titleData = AllBeans0Title("云资源概览","导出报告","#000000",0,"report")))
        staticDataList.add(AllBeansData(4, sytjData = mYunZiYuanGaiLanData))
        staticDataList.add(AllBeansData(0,titleData = AllBeans0Title("虚拟资源统计")))
        // Each usage card falls back to empty strings, the default units "核" or "GB", and 7
        // trigger days when no allocation data is cached.
        staticDataList.add(AllBeansData(51, usageData = AllBeans5Usage("vCPU",mUsageData?.vCPUTotal ?: "",mUsageData?.vCPUTotalUnit ?: "核",mUsageData?.maxCpuUsage ?: "",mUsageData?.avgCpuUsage ?: "",mUsageData?.triggerDays ?: 7,mUsageData?.list ?: emptyList()),usageLocation = 1))
        staticDataList.add(AllBeansData(51, usageData = AllBeans5Usage("内存",mUsageData?.ramTotal ?: "",mUsageData?.ramTotalUnit ?: "GB",mUsageData?.maxRamUsage ?: "",mUsageData?.avgRamUsage ?: "",mUsageData?.triggerDays ?: 7,mUsageData?.list ?: emptyList()),usageLocation = 1))
        staticDataList.add(AllBeansData(51, usageData = AllBeans5Usage("存储",mUsageData?.storageTotal ?: "",mUsageData?.storageTotalUnit ?: "GB",mUsageData?.maxServerSizeUsage ?: "",mUsageData?.avgServerSizeUsage ?: "",mUsageData?.triggerDays ?: 7,mUsageData?.list ?: emptyList()),usageLocation = 1))
        allDataList.addAll(staticDataList)
        // The type 999 row is always appended last. It follows whichever sections are present.
        allDataList.add(AllBeansData(999))

        // The same ArrayList instance is published each time, so observers get the object that
        // later stages clear and refill.
        _allDataLiveData.value = allDataList


        // The three requests in the first block run one after another. Errors go to the second
        // lambda as a toast, and isShowLoading is false because refresh completion is signalled
        // through FinishRefreshOrLoadMore.
        launchNetWithLoading(
            {
                //banner数据
                bannerUseCase("运营")?.let {
                    // Code 2 asks for a toast and code 3 for a dialog. In every case the data is
                    // still stored below, so a toast or dialog response also replaces the cached
                    // value, even with null.
                    if (2 == it.code) {
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    }else if (3 == it.code){
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }
                    mBannerData = it.data
                }
                //云资源概览数据
                cloudStatisticsUseCase(queryBean)?.let {
                    if (2 == it.code) {
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    }else if (3 == it.code){
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }
                    mYunZiYuanGaiLanData = it.data
                }
                // The department name is copied onto the statistics object after the fetch. This
                // does nothing if the response carried no data.
                mYunZiYuanGaiLanData?.departmentName = queryBean.deptName

                //虚拟资源统计数据
                cloudAllocationUseCase(QueryParamBean(queryBean.regionName, queryBean.deptName))?.let {
                    if (2 == it.code) {
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    }else if (3 == it.code){
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }
                    mUsageData = it.data
                }
                // Same layout as the initial build, now filled with the freshly fetched values.
                allDataList.clear()
                staticDataList.clear()
                staticDataList.add(AllBeansData(8,bannerData =  mBannerData))
                staticDataList.add(AllBeansData(0,titleData = AllBeans0Title("上云统计")))
                staticDataList.add(AllBeansData(7,sytjData =  mYunZiYuanGaiLanData, departmentName =  queryBean.deptName))
                staticDataList.add(AllBeansData(0, titleData = AllBeans0Title("云资源概览","导出报告","#000000",0,"report")))
                staticDataList.add(AllBeansData(4,sytjData = mYunZiYuanGaiLanData))
                staticDataList.add(AllBeansData(0,titleData = AllBeans0Title("虚拟资源统计")))
                staticDataList.add(AllBeansData(51, usageData = AllBeans5Usage("vCPU",
                    mUsageData?.vCPUTotal ?: "",
                    mUsageData?.vCPUTotalUnit ?: "核",
                    mUsageData?.maxCpuUsage ?: "",
                    mUsageData?.avgCpuUsage ?: "",
                    mUsageData?.triggerDays ?: 7,
                    mUsageData?.list ?: emptyList()),usageLocation = 1))

                staticDataList.add(AllBeansData(51, usageData = AllBeans5Usage("内存",
                    mUsageData?.ramTotal ?: "",
                    mUsageData?.ramTotalUnit ?: "GB",
                    mUsageData?.maxRamUsage ?: "",
                    mUsageData?.avgRamUsage ?: "",
                    mUsageData?.triggerDays ?: 7,
                    mUsageData?.list ?: emptyList()),usageLocation = 1))

                staticDataList.add(AllBeansData(51, usageData = AllBeans5Usage("存储",
                    mUsageData?.storageTotal ?: "",
                    mUsageData?.storageTotalUnit ?: "GB",
                    mUsageData?.maxServerSizeUsage ?: "",
                    mUsageData?.avgServerSizeUsage ?: "",
                    mUsageData?.triggerDays ?: 7,
                    mUsageData?.list ?: emptyList()),usageLocation = 1))
                allDataList.addAll(staticDataList)
                allDataList.add(AllBeansData(999))

                _allDataLiveData.value = allDataList
            },
            {msg, _ ->
                loadState.value = LoadState.ShowToast(msg)
            },
            onComplete = {
                listApplicationByDeptName(QueryParamBean(queryBean.regionName, queryBean.deptName,
                    null, null, null, null,
                    0, 0, 1, 0, 5))
                loadState.value = LoadState.FinishRefreshOrLoadMore()
            },
            isShowLoading = false
        )
    }


    //应用资源数据
    fun listApplicationByDeptName(queryBean: QueryParamBean, singleRequest:Boolean = false) {
        launchNetWithLoading(
            {
                //应用资源排行数据
                listApplicationUseCase(queryBean)?.let {
                    if (2 == it.code) {
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    }else if (3 == it.code){
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }
                    // The ranking is placed after the static section. Any host rows are dropped
                    // unless singleRequest re-adds them below.
                    allDataList.clear()
                    allDataList.addAll(staticDataList)
                    yingyongZiYuanPaiHangData.clear()
                    // Column labels are picked with orderField-1, so orderField must be 1 to 4.
                    // For example, orderField 2 gives "数量（核）". Any other value throws
                    // ArrayIndexOutOfBoundsException.
                    val arrayOf = arrayOf("云主机数","数量（核）","数量（GB）","数量（GB）")
                    // The title row carries singleRequest, the department name and orderField, so
                    // whoever handles its "更多" action can reissue this request.
                    yingyongZiYuanPaiHangData.add(AllBeansData(0,titleData = AllBeans0Title("应用资源统计","更多","#000000",4,"application",false,singleRequest,queryBean.deptName, orderField = queryBean.orderField)))
                    yingyongZiYuanPaiHangData.add(AllBeansData(11,headData =AllBeans1Head("序号","应用名称",arrayOf[queryBean.orderField-1])))
                    it.data?.let {
                        // index+1 gives a 1-based rank, and count is the number of returned items.
                        // For example, three items become ranks 1, 2 and 3, each with count 3.
                        it.forEachIndexed { index, baseItemData ->
                            baseItemData.level = "application"
                            yingyongZiYuanPaiHangData.add(AllBeansData(22, resourceData = baseItemData, index = index +1,count = it.size,countName = arrayOf[queryBean.orderField-1]
                            ))
                        }
                    }
                    allDataList.addAll(yingyongZiYuanPaiHangData)
                    // In a single request the host stage is not run, so the host rows built
                    // earlier are re-appended to keep them below the ranking.
                    if (singleRequest){
                        allDataList.addAll(kuoSuoRongHostData)
                    }
                    allDataList.add(AllBeansData(999))
                    _allDataLiveData.value = allDataList
                }
            },
            {msg, _ ->
                loadState.value = LoadState.ShowToast(msg)
            },
            onComplete = {
                if (!singleRequest) {
                    // Runs the host stage with the default requestXkrData = true.
                    getXuKuoRongHostList(queryBean.regionName, queryBean.deptName)
                }
            },
            isShowLoading = false
        )
    }

    //扩缩容主机数据
    fun getXuKuoRongHostList(regionName: String?, departmentName: String?, requestXkrData:Boolean = true){
        launchNetWithLoading({
            // The count is fetched first and stored in mKsrCount, which the type 33 row uses in
            // both branches.
            ksrCountUseCase(QueryParamBean(regionName, departmentName))?.let {
                if (2 == it.code) {
                    loadState.value = LoadState.ShowToast(it.toastMsg)
                }else if (3 == it.code){
                    loadState.value = LoadState.ShowDialog(it.dialogMsg)
                }
                mKsrCount = it.data
            }
            if (!requestXkrData) {
                deptHostListUseCase(QueryParamBean(regionName, departmentName, null,
                    null, null, null, 0, 2, 0, 0, 5))?.let {
                    // This branch reacts only to code 2. The data is used whatever the code is.
                    if (2 == it.code) {
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    }
                    // Rebuild order is static section, then ranking, then host rows. If the host
                    // request returns null, nothing is republished.
                    allDataList.clear()
                    allDataList.addAll(staticDataList)
                    allDataList.addAll(yingyongZiYuanPaiHangData)

                    kuoSuoRongHostData.clear()
                    kuoSuoRongHostData.add(AllBeansData(0,titleData = AllBeans0Title("云主机使用率监控")))
                    kuoSuoRongHostData.add(AllBeansData(33, ksrCount = mKsrCount, departmentName = departmentName))

                    kuoSuoRongHostData.add(AllBeansData(0,titleData = AllBeans0Title("云主机使用率Top5")))
                    // A non-empty response adds a type 100 row plus one type 222 row per host. An
                    // empty list adds only a type 101 row. A null list adds a type 100 row with no
                    // host rows.
                    if (it.data!=null && it.data.isEmpty()) {
                        kuoSuoRongHostData.add(AllBeansData(101, index = 2, count = 2))
                    }else{
                        kuoSuoRongHostData.add(AllBeansData(100, index = 2, count = 2))
                        it.data?.let {
                            it.forEachIndexed { index, baseItemData ->
                                baseItemData.level = "host"
                                baseItemData.isKuoRongData = false
                                // Host rows get 1-based indexes and the total count, and each item
                                // is tagged level "host".
                                kuoSuoRongHostData.add(AllBeansData(222, resourceData = baseItemData, index = index +1,count = it.size))
                            }
                        }
                    }
                    allDataList.addAll(kuoSuoRongHostData)
                    allDataList.add(AllBeansData(999))
                    _allDataLiveData.value = allDataList
                }
            }else{
                // Same build as the other branch, differing only in the eighth query argument (1),
                // the isKuoRongData flag and the index on the type 100/101 row.
                deptHostListUseCase(QueryParamBean(regionName, departmentName, null,
                    null, null, null, 0, 1, 0, 0, 5))?.let {
                    if (2 == it.code) {
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    }
                    allDataList.clear()
                    allDataList.addAll(staticDataList)
                    allDataList.addAll(yingyongZiYuanPaiHangData)
                    kuoSuoRongHostData.clear()
                    kuoSuoRongHostData.add(AllBeansData(0,titleData = AllBeans0Title("云主机使用率监控")))
                    kuoSuoRongHostData.add(AllBeansData(33, ksrCount = mKsrCount, departmentName = departmentName))
                    kuoSuoRongHostData.add(AllBeansData(0,titleData = AllBeans0Title("云主机使用率Top5")))

                    // The same empty, null and non-empty handling as the other branch, with index
                    // 1 on the type 100/101 row.
                    if (it.data!=null && it.data.isEmpty()) {
                        kuoSuoRongHostData.add(AllBeansData(101, index = 1, count = 2))
                    }else{
                        kuoSuoRongHostData.add(AllBeansData(100, index = 1, count = 2))
                        it.data?.let {
                            it.forEachIndexed { index, baseItemData ->
                                baseItemData.level = "host"
                                baseItemData.isKuoRongData = true
                                kuoSuoRongHostData.add(AllBeansData(222, resourceData = baseItemData, index = index +1,count = it.size))
                            }
                        }
                    }
                    allDataList.addAll(kuoSuoRongHostData)
                    // The type 999 row closes the list again after the host section.
                    allDataList.add(AllBeansData(999))
                    _allDataLiveData.value = allDataList
                }
            }
        },
            {msg,  _ ->
                loadState.value = LoadState.ShowToast(msg)
            },
            isShowLoading = false
        )
    }
}
