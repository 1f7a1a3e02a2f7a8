/*
 * Builds one flat list of typed rows (section titles, label and value fields, embedded lists,
 * chart rows and a footer) from several use-case responses, and publishes it through
 * allDataLiveData. Each detail query seeds placeholder rows when the shared list is empty and
 * publishes them. It then launches a request with launchNetWithLoading. A non-null response may
 * raise a toast or dialog through loadState, and it then replaces the whole list and publishes it
 * again. queryEipMetric and queryRdsUsage instead splice chart rows before the footer of the list
 * that queryEipDetail or queryRdsDetail left, so they depend on that layout and must run after it.
 */
package com.huawei.ywhjzb.resourceDetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.common.base.LoadState
import com.common.base.viewmodel.BaseViewModel
import com.huawei.ywhjzb.main.fragment.home.model.DetailBeansData
import com.huawei.ywhjzb.main.fragment.home.model.DetailDataBean
import com.huawei.ywhjzb.main.fragment.home.model.DetailTitleBean
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import com.huawei.ywhjzb.mvvm.usecase.EipDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.EipMetricUseCase
import com.huawei.ywhjzb.mvvm.usecase.EvsDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.GroupDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.ImageDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.LvsDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.NatDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.RdsDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.RdsUsageUseCase
import com.huawei.ywhjzb.mvvm.usecase.VpcDetailUseCase

import kotlinx.coroutines.Job

/**
 * Takes one detail use case per kind of id, plus EipMetricUseCase and RdsUsageUseCase for chart
 * rows. Every query method reads and writes the single allDataList, so whatever one method built
 * is what the next method finds.
 */
class ResourceDetailViewModel(
    private val evsDetailUseCase: EvsDetailUseCase,
    private val imageDetailUseCase: ImageDetailUseCase,
    private val rdsDetailUseCase: RdsDetailUseCase,
    private val rdsUsageUseCase: RdsUsageUseCase,
    private val eipDetailUseCase: EipDetailUseCase,
    private val eipMetricUseCase: EipMetricUseCase,
    private val groupDetailUseCase: GroupDetailUseCase,
    private val vpcDetailUseCase: VpcDetailUseCase,
    private val natDetailUseCase: NatDetailUseCase,
    private val lvsDetailUseCase: LvsDetailUseCase
) : BaseViewModel() {
    /**
     * This backing list is shared by all query methods. It is never reassigned, only cleared,
     * refilled or spliced, and its starting empty state is what triggers the placeholder rows.
     * Each row begins with an integer type: here 0 always carries a DetailTitleBean, and 1, 2 and
     * 3 mark the first, middle and last field of a section. 99 is the footer row that ends every
     * layout.
     */
    private var allDataList = arrayListOf<DetailBeansData>()

    /**
     * The write side is kept private, so only this class publishes. Each publish passes
     * allDataList itself and no copy is made here, so observers hold the same object that later
     * calls mutate.
     */
    private val _allDataLiveData = MutableLiveData<List<DetailBeansData>>()
    /**
     * This is the read-only view for observers; it returns the same MutableLiveData typed as
     * LiveData.
     */
    val allDataLiveData: LiveData<List<DetailBeansData>>
        get() = _allDataLiveData

    /**
     * Loads the detail for evsId and returns the launched Job, so a caller can cancel or await it.
     * The placeholder and loaded layouts both have 12 rows in the same order: a title, nine
     * fields, a type-90 attachment row and the footer. Only the loaded form fills each value and
     * the attached server list.
     */
    fun queryEvsDetail(evsId: String): Job {
        // Placeholder rows shown until the request completes
        if (allDataList.isEmpty()) {
            // This runs only while nothing has been built yet. A repeated call, or a call after
            // another query method, skips it and republishes the previous rows until the response
            // arrives.
            allDataList.apply {
                add(DetailBeansData(0, DetailTitleBean("基础信息")))
                // Placeholder fields pass only the label and the section's shared second string;
                // the value argument is omitted, so these rows start with no data.
                add(DetailBeansData(1, null, DetailDataBean("名称", "使用环境类型")))
                add(DetailBeansData(2, null, DetailDataBean("状态", "使用环境类型")))
                add(DetailBeansData(2, null, DetailDataBean("类型", "使用环境类型")))
                add(DetailBeansData(2, null, DetailDataBean("容量", "使用环境类型")))
                add(DetailBeansData(2, null, DetailDataBean("属性", "使用环境类型")))
                add(DetailBeansData(2, null, DetailDataBean("共享盘", "使用环境类型")))
                add(DetailBeansData(2, null, DetailDataBean("模式", "使用环境类型")))
                add(DetailBeansData(2, null, DetailDataBean("所属部门", "使用环境类型")))
                add(DetailBeansData(3, null, DetailDataBean("创建时间", "使用环境类型")))
                // Rows 90 and 99 are created with only their type here; after loading, row 90
                // receives attachServerList as its ninth constructor argument.
                add(DetailBeansData(90))
                add(DetailBeansData(99))
            }
        }
        // This publishes before the request starts, so observers get the skeleton, or the earlier
        // content, straight away.
        _allDataLiveData.value = allDataList
        // The block handles the response, onError turns the message into a toast, and onComplete
        // always posts FinishRefreshOrLoadMore.
        return launchNetWithLoading(
            block = {
                evsDetailUseCase.invoke(evsId)?.let {
                    // Codes 2 and 3 only add a message for the user and do not stop the rebuild
                    // below, so the list is replaced even when a toast or dialog appears. Any
                    // other code shows no message.
                    if (2 == it.code) {
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    } else if (3 == it.code) {
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }
                    // The list is cleared rather than patched because the loaded layout is written
                    // from scratch; this also discards any rows another method had spliced in.
                    allDataList.clear()
                    allDataList.apply {
                        add(DetailBeansData(0, DetailTitleBean("基础信息")))
                        // Inside let the response is non-null. A null data gives null values in
                        // every row but still rebuilds. A null response skips the whole let, and
                        // the placeholder rows stay published.
                        add(DetailBeansData(1, null, DetailDataBean("名称", "使用环境类型", it?.data?.volumeName)))
                        add(DetailBeansData(2, null, DetailDataBean("状态", "使用环境类型", it?.data?.status)))
                        add(DetailBeansData(2, null, DetailDataBean("类型", "使用环境类型", it?.data?.type)))
                        add(DetailBeansData(2, null, DetailDataBean("容量", "使用环境类型", it?.data?.size)))
                        add(DetailBeansData(2, null, DetailDataBean("属性", "使用环境类型", it?.data?.attribute)))
                        add(DetailBeansData(2, null, DetailDataBean("共享盘", "使用环境类型", it?.data?.shareable)))
                        add(DetailBeansData(2, null, DetailDataBean("模式", "使用环境类型", it?.data?.mode)))
                        add(DetailBeansData(2, null, DetailDataBean("所属部门", "使用环境类型", it?.data?.dept)))
                        add(DetailBeansData(3, null, DetailDataBean("创建时间", "使用环境类型", it?.data?.createTime)))
                        // 挂在点
                        add(DetailBeansData(90, null, null, null, null, null, null, null, it?.data?.attachServerList))
                        // 底部文字
                        add(DetailBeansData(99))
                    }
                    // This second publish sends the same list instance, now holding the loaded
                    // rows.
                    _allDataLiveData.value = allDataList
                }
            },
            onError = { errorMsg, _ ->
                loadState.value = LoadState.ShowToast(errorMsg)
            },
            onComplete = {
                loadState.value = LoadState.FinishRefreshOrLoadMore()
            },
            isShowLoading = false
        )
    }


    /**
     * Follows the queryEvsDetail flow for imageId. It has 12 rows in both layouts, and the
     * attachment list sits on a type-89 row instead of type 90.
     */
    fun queryImageDetail(imageId: String): Job {
        // Placeholder rows shown until the request completes
        if (allDataList.isEmpty()) {
            // All nine field rows share one second string in both the placeholder and loaded
            // forms, matching the one-string-per-section pattern of the other queries.
            allDataList.apply {
                add(DetailBeansData(0, DetailTitleBean("基础信息")))
                add(DetailBeansData(1, null, DetailDataBean("名称", "镜像标题六字")))
                add(DetailBeansData(2, null, DetailDataBean("状态", "镜像标题六字")))
                add(DetailBeansData(2, null, DetailDataBean("镜像类型", "镜像标题六字")))
                add(DetailBeansData(2, null, DetailDataBean("操作系统", "镜像标题六字")))
                add(DetailBeansData(2, null, DetailDataBean("使用环境类型", "镜像标题六字")))
                add(DetailBeansData(2, null, DetailDataBean("磁盘容量", "镜像标题六字")))
                add(DetailBeansData(2, null, DetailDataBean("最小内存", "镜像标题六字")))
                add(DetailBeansData(2, null, DetailDataBean("最大内存", "镜像标题六字")))
                add(DetailBeansData(2, null, DetailDataBean("所属部门", "镜像标题六字")))
                add(DetailBeansData(3, null, DetailDataBean("创建时间", "镜像标题六字")))
                // Type 89 is built like type 90 in queryEvsDetail: empty here, then given
                // attachServerList as the ninth argument after loading.
                add(DetailBeansData(89))
                add(DetailBeansData(99))
            }
        }
        // This publish happens even when the list was not empty, so a second call first re-emits
        // whatever the last response built.
        _allDataLiveData.value = allDataList
        return launchNetWithLoading(
            block = {

                imageDetailUseCase.invoke(imageId)?.let {
                    // The toast or dialog is raised before the rebuild, and both still lead to the
                    // list being replaced.
                    if (2 == it.code) {
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    } else if (3 == it.code) {
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }
                    // Rebuilding after a response from a different use case replaces rows of
                    // another kind with this layout in one step.
                    allDataList.clear()
                    allDataList.apply {
                        add(DetailBeansData(0, DetailTitleBean("基础信息")))
                        add(DetailBeansData(1, null, DetailDataBean("名称", "镜像标题六字", it?.data?.imageName)))
                        add(DetailBeansData(2, null, DetailDataBean("状态", "镜像标题六字", it?.data?.status)))
                        add(DetailBeansData(2, null, DetailDataBean("镜像类型", "镜像标题六字", it?.data?.imageType)))
                        add(DetailBeansData(2, null, DetailDataBean("操作系统", "镜像标题六字", it?.data?.osType)))
                        add(DetailBeansData(2, null, DetailDataBean("使用环境类型", "镜像标题六字", it?.data?.envType)))
                        add(DetailBeansData(2, null, DetailDataBean("磁盘容量", "镜像标题六字", it?.data?.imageDisk)))
                        add(DetailBeansData(2, null, DetailDataBean("最小内存", "镜像标题六字", it?.data?.minRam)))
                        add(DetailBeansData(2, null, DetailDataBean("最大内存", "镜像标题六字", it?.data?.maxRam)))
                        add(DetailBeansData(2, null, DetailDataBean("所属部门", "镜像标题六字", it?.data?.dept)))
                        // The creation time comes from created here, while the volume query reads
                        // createTime.
                        add(DetailBeansData(3, null, DetailDataBean("创建时间", "镜像标题六字", it?.data?.created)))
                        // 挂载点
                        add(DetailBeansData(89, null, null, null, null, null, null, null, it?.data?.attachServerList))
                        // 底部文字
                        add(DetailBeansData(99))
                    }
                    // This is the only publish of loaded image data; a null response leaves the
                    // earlier publish as the last one.
                    _allDataLiveData.value = allDataList
                }
            },
            onError = { errorMsg, _ ->
                loadState.value = LoadState.ShowToast(errorMsg)
            },
            onComplete = {
                loadState.value = LoadState.FinishRefreshOrLoadMore()
            },
            isShowLoading = false
        )
    }


    /**
     * Loads the detail for eipId in two sections, then a type-93 attachment row and the footer.
     * Both layouts have exactly 12 rows with the footer at index 11, and that size and index are
     * what queryEipMetric checks. Adding or removing a row here changes where, or whether, the
     * metric rows land.
     */
    fun queryEipDetail(eipId: String): Job {
        // Placeholder rows shown until the request completes
        if (allDataList.isEmpty()) {
            // There are five basic fields and three bandwidth fields, 12 rows counting the two
            // titles, row 93 and the footer, the same count as the loaded layout below.
            allDataList.apply {
                add(DetailBeansData(0, DetailTitleBean("基础信息")))
                add(DetailBeansData(1, null, DetailDataBean("弹性公网IP", "弹性公网IP")))
                add(DetailBeansData(2, null, DetailDataBean("状态", "弹性公网IP")))
                add(DetailBeansData(2, null, DetailDataBean("类型", "弹性公网IP")))
                add(DetailBeansData(2, null, DetailDataBean("所属部门", "弹性公网IP")))
                add(DetailBeansData(3, null, DetailDataBean("创建时间", "弹性公网IP")))
                // This second title starts a new section, so the rows after it restart the 1/2/3
                // pattern with a different shared second string.
                add(DetailBeansData(0, DetailTitleBean("带宽信息")))
                add(DetailBeansData(1, null, DetailDataBean("带宽名称", "带宽名称")))
                add(DetailBeansData(2, null, DetailDataBean("带宽类型", "带宽名称")))
                add(DetailBeansData(3, null, DetailDataBean("带宽大小", "带宽名称")))
                // The type-93 row stays empty until the response supplies attachServerList in the
                // ninth argument.
                add(DetailBeansData(93))
                add(DetailBeansData(99))
            }
        }
        // This is published at once so a placeholder list is visible while the request runs.
        _allDataLiveData.value = allDataList
        return launchNetWithLoading(
            block = {

                eipDetailUseCase.invoke(eipId)?.let {
                    // Message codes are handled as in the other detail queries, and the rebuild
                    // runs in every case.
                    if (2 == it.code) {
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    } else if (3 == it.code) {
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }
                    // Rebuilding removes metric rows 95 to 97 that queryEipMetric may have
                    // inserted, so the metrics have to be queried again after this response to
                    // reappear.
                    allDataList.clear()
                    allDataList.apply {
                        add(DetailBeansData(0, DetailTitleBean("基础信息")))
                        add(
                            DetailBeansData(
                                1,
                                null,
                                DetailDataBean("弹性公网IP", "弹性公网IP", it?.data?.publicIpAddr)
                            )
                        )
                        add(DetailBeansData(2, null, DetailDataBean("状态", "弹性公网IP", it?.data?.status)))
                        add(DetailBeansData(2, null, DetailDataBean("类型", "弹性公网IP", it?.data?.type)))
                        add(DetailBeansData(2, null, DetailDataBean("所属部门", "弹性公网IP", it?.data?.dept)))
                        add(DetailBeansData(3, null, DetailDataBean("创建时间", "弹性公网IP", it?.data?.created)))
                        //带宽信息
                        add(DetailBeansData(0, DetailTitleBean("带宽信息")))
                        add(
                            DetailBeansData(
                                1,
                                null,
                                DetailDataBean("带宽名称", "带宽名称", it?.data?.bandwidthName)
                            )
                        )
                        add(DetailBeansData(2, null, DetailDataBean("带宽类型", "带宽名称", it?.data?.bandwidthType)))
                        add(DetailBeansData(3, null, DetailDataBean("带宽大小", "带宽名称", it?.data?.bandWidth)))
                        // 关联的资源信息
                        add(DetailBeansData(93, null, null, null,null,null,null,null, it?.data?.attachServerList))

                        // 底部文字
                        add(DetailBeansData(99))
                    }
                    // After this publish the list is back to 12 rows, the state queryEipMetric's
                    // first insert expects.
                    _allDataLiveData.value = allDataList
                }
            },
            onError = { errorMsg, _ ->
                loadState.value = LoadState.ShowToast(errorMsg)
            },
            onComplete = {
                loadState.value = LoadState.FinishRefreshOrLoadMore()
            },
            isShowLoading = false
        )
    }

    /**
     * Fetches three metric series for eipId and places them as rows 95, 96 and 97 between row 93
     * and the footer. The seventh QueryParamBean argument (1, 2, 3) is the only thing that differs
     * between the calls. orderField goes into each query and into each row as the twelfth
     * argument, with the data as the tenth. It returns nothing, so the caller cannot cancel or
     * await it.
     */
    fun queryEipMetric(eipId: String, orderField: Int) {
        // The three requests run one after another in one block, and the list is published once at
        // the end, not after each series.
        launchNetWithLoading(
            block = {
                eipMetricUseCase.invoke(
                    QueryParamBean(null, null, null, eipId, null, null, 1, 0, orderField)
                )?.let {
                    // Size 12 means no chart row yet. The footer sits at index 11, so inserting
                    // there puts row 95 before it and moves the footer to 12, giving 13 rows. Any
                    // other size is treated as row 95 already being at index 11, which is then
                    // overwritten.
                    if (allDataList.size == 12) {
                        allDataList.add(
                            11,
                            DetailBeansData(95, null, null, null, null, null, null, null, null, it.data, null, orderField)
                        )
                    } else {
                        // Replacing in place keeps the row count unchanged, so repeated calls, for
                        // example with another orderField, do not pile up chart rows.
                        allDataList[11] = DetailBeansData(
                            95,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            it.data,
                            null,
                            orderField
                        )
                    }
                }
                eipMetricUseCase.invoke(
                    QueryParamBean(null, null, null, eipId, null, null, 2, 0, orderField)
                )?.let {
                    // After a fresh first insert the size is 13, and row 96 goes in at index 12,
                    // ahead of the footer. On a repeat call with all three rows present the size
                    // is 15, so index 12 is overwritten. If the first series came back null the
                    // size is still 12, neither branch runs, and this series is dropped.
                    if (allDataList.size == 13) {
                        allDataList.add(
                            12,
                            DetailBeansData(96, null, null, null, null, null, null, null, null, it.data, null, orderField)
                        )
                    } else if (allDataList.size > 13) {
                        // Overwriting index 12 assumes the size-13 insert already happened on an
                        // earlier call.
                        allDataList[12] = DetailBeansData(
                            96,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            it.data,
                            null,
                            orderField
                        )
                    }
                }
                eipMetricUseCase.invoke(
                    QueryParamBean(null, null, null, eipId, null, null, 3, 0, orderField)
                )?.let {
                    // The same rule moves one step further: size 14 inserts row 97 at 13, and size
                    // 15 or more overwrites index 13. A first call with all three results goes 12,
                    // 13, 14, 15 rows, with the footer ending at index 14.
                    if (allDataList.size == 14) {
                        allDataList.add(
                            13,
                            DetailBeansData(97, null, null, null, null, null, null, null, null, it.data, null, orderField)
                        )
                    } else if (allDataList.size > 14) {
                        allDataList[13] = DetailBeansData(
                            97,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            it.data,
                            null,
                            orderField
                        )
                    }
                }
                _allDataLiveData.value = allDataList
            },
            onError = { errorMsg, _ ->
                loadState.value = LoadState.ShowToast(errorMsg)
            },
            onComplete = {
                loadState.value = LoadState.FinishRefreshOrLoadMore()
            },
            isShowLoading = false
        )
    }

    /**
     * Counterpart of queryEipMetric for the list from queryRdsDetail: four usage queries fill rows
     * 98, 982, 983 and 984 just before the footer. That list has 21 rows with the footer at index
     * 20, the size and index checked first. The seventh QueryParamBean argument runs 1, 2, 3 and
     * then 0, and the method returns nothing to the caller.
     */
    fun queryRdsUsage(rdsId: String, orderField: Int) {
        launchNetWithLoading(
            // A missing result publishes the list as it is and skips the remaining queries
            block = request@{
                // Usage data goes in the eleventh constructor argument, one slot later than the
                // EIP metric data, with orderField again in the twelfth.
                rdsUsageUseCase.invoke(
                    QueryParamBean(null, null, null, rdsId, null, null, 1, 0, orderField)
                )?.let {
                    // Size 21 inserts row 98 at index 20, ahead of the footer, giving 22 rows; any
                    // other size overwrites index 20. Each later step repeats this one index on
                    // (22 inserts at 21, 23 at 22, 24 at 23), so a first full run ends with 25
                    // rows and the footer at index 24.
                    if (allDataList.size == 21) {
                        allDataList.add(
                            20,
                            DetailBeansData(98, null, null, null, null, null, null, null, null, null, it.data, orderField)
                        )
                    } else {
                        allDataList[20] =
                            DetailBeansData(98, null, null, null, null, null, null, null, null, null, it.data, orderField)
                    }
                } ?: run {
                    // Rows placed by earlier steps are still published before leaving, so partial
                    // results are not lost.
                    _allDataLiveData.value = allDataList
                    // Unlike queryEipMetric, which always sends all three requests, a null here
                    // means no further usage request is sent in this call.
                    return@request
                }
                rdsUsageUseCase.invoke(
                    QueryParamBean(null, null, null, rdsId, null, null, 2, 0, orderField)
                )?.let {
                    // The insert happens only when the previous step has just inserted. On a
                    // repeat run with all four rows present the size is 25, and each later index
                    // is overwritten instead.
                    if (allDataList.size == 22) {
                        allDataList.add(
                            21,
                            DetailBeansData(982, null, null, null, null, null, null, null, null, null, it.data, orderField)
                        )
                    } else if (allDataList.size > 22) {
                        allDataList[21] =
                            DetailBeansData(982, null, null, null, null, null, null, null, null, null, it.data, orderField)
                    }
                } ?: run {
                    // A null second result leaves row 98 in place and skips the third and fourth
                    // requests.
                    _allDataLiveData.value = allDataList
                    return@request
                }
                rdsUsageUseCase.invoke(
                    QueryParamBean(null, null, null, rdsId, null, null, 3, 0, orderField)
                )?.let {
                    // After inserts at 20 and 21 the size is 23, so row 983 goes in at 22 and the
                    // footer moves to 23.
                    if (allDataList.size == 23) {
                        allDataList.add(
                            22,
                            DetailBeansData(983, null, null, null, null, null, null, null, null, null, it.data, orderField)
                        )
                    } else if (allDataList.size > 23) {
                        allDataList[22] =
                            DetailBeansData(983, null, null, null, null, null, null, null, null, null, it.data, orderField)
                    }
                } ?: run {
                    _allDataLiveData.value = allDataList
                    return@request
                }
                // The fourth query has no early exit; a null result simply falls through to the
                // final publish.
                rdsUsageUseCase.invoke(
                    QueryParamBean(null, null, null, rdsId, null, null, 0, 0, orderField)
                )?.let {
                    // Row 984 is inserted at 23 only after all three earlier inserts, leaving it
                    // as the last row before the footer.
                    if (allDataList.size == 24) {
                        allDataList.add(
                            23,
                            DetailBeansData(984, null, null, null, null, null, null, null, null, null, it.data, orderField)
                        )
                    } else if (allDataList.size > 24) {
                        allDataList[23] =
                            DetailBeansData(984, null, null, null, null, null, null, null, null, null, it.data, orderField)
                    }
                }
                // This is the single publish on the path where every request returned a result.
                _allDataLiveData.value = allDataList
            },
            onError = { errorMsg, _ ->
                loadState.value = LoadState.ShowToast(errorMsg)
            },
            onComplete = {
                loadState.value = LoadState.FinishRefreshOrLoadMore()
            },
            isShowLoading = false
        )
    }


    /**
     * Loads the detail for groupId: a four-field section, a second titled section holding a type-8
     * row, a type-91 attachment row and the footer. There are 9 rows in both layouts.
     */
    fun queryGroupDetail(groupId: String): Job {
        // Placeholder rows shown until the request completes
        if (allDataList.isEmpty()) {
            allDataList.apply {
                add(DetailBeansData(0, DetailTitleBean("基础信息")))
                add(DetailBeansData(1, null, DetailDataBean("名称", "安全组规则数")))
                add(DetailBeansData(2, null, DetailDataBean("安全组规则数", "安全组规则数")))
                add(DetailBeansData(2, null, DetailDataBean("所属部门", "安全组规则数")))
                add(DetailBeansData(3, null, DetailDataBean("描述", "安全组规则数")))
                add(DetailBeansData(0, DetailTitleBean("安全组规则")))
                // The type-8 row is created empty here. After loading it receives the whole
                // response data object as its seventh constructor argument, not a single field.
                add(DetailBeansData(8))
                add(DetailBeansData(91))
                add(DetailBeansData(99))
            }
        }
        // The skeleton is visible before the request; any chart rows other methods inserted stay
        // in it until the response clears the list.
        _allDataLiveData.value = allDataList
        return launchNetWithLoading(
            block = {
                groupDetailUseCase.invoke(groupId)?.let {
                    // A code 2 or 3 message does not block the rebuild that follows.
                    if (2 == it.code) {
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    } else if (3 == it.code) {
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }
                    // Clearing drops rows of any earlier layout, so the nine group rows always
                    // start at index 0.
                    allDataList.clear()
                    allDataList.apply {
                        add(DetailBeansData(0, DetailTitleBean("基础信息")))
                        add(
                            DetailBeansData(
                                1,
                                null,
                                DetailDataBean("名称", "安全组规则数", it?.data?.groupName)
                            )
                        )
                        // ruleCount is passed as the value as it comes, with no formatting here.
                        add(
                            DetailBeansData(
                                2,
                                null,
                                DetailDataBean("安全组规则数", "安全组规则数", it?.data?.ruleCount)
                            )
                        )
                        add(
                            DetailBeansData(
                                2,
                                null,
                                DetailDataBean("所属部门", "安全组规则数", it?.data?.dept)
                            )
                        )
                        add(
                            DetailBeansData(
                                3,
                                null,
                                DetailDataBean("描述", "安全组规则数", it?.data?.description)
                            )
                        )
                        // The rows after this title carry objects rather than label and value
                        // pairs: the data object on row 8 and attachServerList on row 91.
                        add(DetailBeansData(0, DetailTitleBean("安全组规则")))
                        // 表格类型
                        add(DetailBeansData(8, null, null, null, null, null, it?.data))
                        // 挂在点
                        add(DetailBeansData(91, null, null, null, null, null, null, null, it?.data?.attachServerList))
                        // 底部文字
                        add(DetailBeansData(99))
                    }
                    // The loaded list replaces the placeholders in one publish.
                    _allDataLiveData.value = allDataList
                }
            },
            onError = { errorMsg, _ ->
                loadState.value = LoadState.ShowToast(errorMsg)
            },
            onComplete = {
                loadState.value = LoadState.FinishRefreshOrLoadMore()
            },
            isShowLoading = false
        )
    }


    /**
     * Loads the detail for vpcId: eight fields, a titled section with a type-88 row that takes the
     * whole data object as its eighth argument, then a type-92 attachment row and the footer.
     * There are 13 rows in both layouts.
     */
    fun queryVpcDetail(vpcId: String): Job {
        // Placeholder rows shown until the request completes
        if (allDataList.isEmpty()) {
            allDataList.apply {
                add(DetailBeansData(0, DetailTitleBean("基础信息")))
                add(DetailBeansData(1, null, DetailDataBean("名称", "所属部门")))
                add(DetailBeansData(2, null, DetailDataBean("状态", "所属部门")))
                add(DetailBeansData(2, null, DetailDataBean("VPC网段", "所属部门")))
                add(DetailBeansData(2, null, DetailDataBean("子网", "所属部门")))
                add(DetailBeansData(2, null, DetailDataBean("路由表", "所属部门")))
                add(DetailBeansData(2, null, DetailDataBean("所属部门", "所属部门")))
                // Here the creation time is a middle (type 2) row, and the description closes the
                // section as type 3.
                add(DetailBeansData(2, null, DetailDataBean("创建时间", "所属部门")))
                add(DetailBeansData(3, null, DetailDataBean("描述", "所属部门")))
                add(DetailBeansData(0, DetailTitleBean("网络互通信息列表")))
                // Type 88 differs from type 8 in queryGroupDetail by the argument position of the
                // data object: eighth here, seventh there.
                add(DetailBeansData(88))
                add(DetailBeansData(92))
                add(DetailBeansData(99))
            }
        }
        // This publishes the placeholders, or earlier content, before the request goes out.
        _allDataLiveData.value = allDataList
        return launchNetWithLoading(
            block = {
                vpcDetailUseCase.invoke(vpcId)?.let {
                    // Messages are raised before the rows are replaced, and the rebuild runs for
                    // every code.
                    if (2 == it.code) {
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    } else if (3 == it.code) {
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }
                    // The rebuild starts from an empty list, so the 13 rows are always at the same
                    // indices.
                    allDataList.clear()
                    allDataList.apply {

                        add(DetailBeansData(0, DetailTitleBean("基础信息")))
                        add(DetailBeansData(1, null, DetailDataBean("名称", "所属部门", it?.data?.name)))
                        add(DetailBeansData(2, null, DetailDataBean("状态", "所属部门", it?.data?.status)))
                        add(DetailBeansData(2, null, DetailDataBean("VPC网段", "所属部门", it?.data?.cidr)))
                        // subnetCount and routeCount fill these two fields exactly as the response
                        // gives them.
                        add(DetailBeansData(2, null, DetailDataBean("子网", "所属部门", it?.data?.subnetCount)))
                        add(DetailBeansData(2, null, DetailDataBean("路由表", "所属部门", it?.data?.routeCount)))
                        add(DetailBeansData(2, null, DetailDataBean("所属部门", "所属部门", it?.data?.dept)))
                        add(DetailBeansData(2, null, DetailDataBean("创建时间", "所属部门", it?.data?.created)))
                        add(DetailBeansData(3, null, DetailDataBean("描述", "所属部门", it?.data?.description)))

                        // The second title is followed only by object-carrying rows, not by label
                        // and value fields.
                        add(DetailBeansData(0, DetailTitleBean("网络互通信息列表")))
                        //网络互通信息列表
                        add(DetailBeansData(88, null, null, null, null, null, null, it?.data))
                        // 挂载点
                        add(DetailBeansData(92, null, null, null, null, null, null, null, it?.data?.attachServerList))
                        // 底部文字
                        add(DetailBeansData(99))
                    }
                    // This is the final publish for a non-null response; a null response leaves
                    // the placeholder publish as the last one.
                    _allDataLiveData.value = allDataList
                }
            },
            onError = { errorMsg, _ ->
                loadState.value = LoadState.ShowToast(errorMsg)
            },
            onComplete = {
                loadState.value = LoadState.FinishRefreshOrLoadMore()
            },
            isShowLoading = false
        )
    }

    /**
     * Loads the detail for natId: seven fields, a titled section whose type-888 row gets 0 as the
     * twelfth argument and the whole data object as the thirteenth, then a type-94 attachment row
     * and the footer. There are 12 rows in both layouts.
     */
    fun queryNatDetail(natId: String): Job {
        // Placeholder rows shown until the request completes
        if (allDataList.isEmpty()) {
            allDataList.apply {
                add(DetailBeansData(0, DetailTitleBean("基础信息")))
                add(DetailBeansData(1, null, DetailDataBean("名称", "网关五个字")))
                add(DetailBeansData(2, null, DetailDataBean("状态", "网关五个字")))
                add(DetailBeansData(2, null, DetailDataBean("虚拟私有云", "网关五个字")))
                add(DetailBeansData(2, null, DetailDataBean("子网", "网关五个字")))
                add(DetailBeansData(2, null, DetailDataBean("规格", "网关五个字")))
                add(DetailBeansData(2, null, DetailDataBean("所属部门", "网关五个字")))
                add(DetailBeansData(3, null, DetailDataBean("创建时间", "网关五个字")))
                add(DetailBeansData(0, DetailTitleBean("规则列表")))
                // Row 888 is empty until loading; its twelfth argument is 0 there, the slot that
                // holds orderField in the chart rows.
                add(DetailBeansData(888))
                add(DetailBeansData(94))
                add(DetailBeansData(99))
            }
        }
        // This is published at once so the layout is visible during the request.
        _allDataLiveData.value = allDataList
        return launchNetWithLoading(
            block = {
                natDetailUseCase.invoke(natId)?.let {
                    // The message for code 2 or 3 is shown, and the list is still rebuilt right
                    // after.
                    if (2 == it.code) {
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    } else if (3 == it.code) {
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }
                    // Clearing removes whatever earlier layout or chart rows were present.
                    allDataList.clear()
                    allDataList.apply {
                        add(DetailBeansData(0, DetailTitleBean("基础信息")))
                        add(DetailBeansData(1, null, DetailDataBean("名称", "网关五个字", it?.data?.natName)))
                        add(DetailBeansData(2, null, DetailDataBean("状态", "网关五个字", it?.data?.status)))
                        // vpcName and subnetName are shown as plain values in the basic section.
                        add(DetailBeansData(2, null, DetailDataBean("虚拟私有云", "网关五个字", it?.data?.vpcName)))
                        add(DetailBeansData(2, null, DetailDataBean("子网", "网关五个字", it?.data?.subnetName)))
                        add(DetailBeansData(2, null, DetailDataBean("规格", "网关五个字", it?.data?.type)))
                        add(DetailBeansData(2, null, DetailDataBean("所属部门", "网关五个字", it?.data?.dept)))
                        add(DetailBeansData(3, null, DetailDataBean("创建时间", "网关五个字", it?.data?.createdAt)))

                        // Below this title come the row-888 object and the attachment list rather
                        // than label and value pairs.
                        add(DetailBeansData(0, DetailTitleBean("规则列表")))
                        //规则列表
                        add(DetailBeansData(888, null, null, null, null, null, null, null, null, null, null, 0, it?.data))
                        // 挂载点
                        add(DetailBeansData(94, null, null, null, null, null, null, null, it?.data?.attachServerList))
                        // 底部文字
                        add(DetailBeansData(99))
                    }
                    // This publish completes the switch from placeholders to loaded rows.
                    _allDataLiveData.value = allDataList
                }
            },
            onError = { errorMsg, _ ->
                loadState.value = LoadState.ShowToast(errorMsg)
            },
            onComplete = {
                loadState.value = LoadState.FinishRefreshOrLoadMore()
            },
            isShowLoading = false
        )
    }


    /**
     * Loads the detail for natId through lvsDetailUseCase. Besides the 1/2/3 fields it uses
     * type-22 rows, which appear only in this method. It ends with a type-8888 row taking
     * attachListenersList as the fourteenth argument, a type-8889 row taking attachPoolsList as
     * the fifteenth, and the footer.
     */
    fun queryLvsDetail(natId: String): Job {
        // Placeholder rows shown until the request completes
        if (allDataList.isEmpty()) {
            allDataList.apply {
                add(DetailBeansData(0, DetailTitleBean("基础信息")))
                add(DetailBeansData(1, null, DetailDataBean("名称", "弹性负载均衡")))
                add(DetailBeansData(2, null, DetailDataBean("所属VPC", "弹性负载均衡")))
                add(DetailBeansData(2, null, DetailDataBean("IPv4子网", "弹性负载均衡")))
                add(DetailBeansData(2, null, DetailDataBean("IPv6子网", "弹性负载均衡")))
                // This field heads the four type-22 rows that follow it.
                add(DetailBeansData(2, null, DetailDataBean("服务地址", "弹性负载均衡")))
                add(DetailBeansData(22, null, DetailDataBean("IPv4私有IP", "弹性负载均衡")))
                add(DetailBeansData(22, null, DetailDataBean("IPv4公网IP", "弹性负载均衡")))
                add(DetailBeansData(22, null, DetailDataBean("IPv6地址", "弹性负载均衡")))
                add(DetailBeansData(22, null, DetailDataBean("共享带宽", "弹性负载均衡")))
                // In the placeholder layout this field is followed by two more type-22 rows,
                // giving 19 placeholder rows.
                add(DetailBeansData(2, null, DetailDataBean("公网信息", "弹性负载均衡")))
                add(DetailBeansData(22, null, DetailDataBean("IPv4", "弹性负载均衡")))
                add(DetailBeansData(22, null, DetailDataBean("IPv6", "弹性负载均衡")))
                add(DetailBeansData(2, null, DetailDataBean("所属部门", "弹性负载均衡")))
                add(DetailBeansData(2, null, DetailDataBean("创建时间", "弹性负载均衡")))
                add(DetailBeansData(3, null, DetailDataBean("描述", "弹性负载均衡")))
                // Both list rows are created empty here and filled only from the response.
                add(DetailBeansData(8888))
                add(DetailBeansData(8889))
                add(DetailBeansData(99))
            }
        }
        // This publishes the 19 placeholder rows, or earlier content, before the request.
        _allDataLiveData.value = allDataList
        return launchNetWithLoading(
            block = {
                lvsDetailUseCase.invoke(natId)?.let {
                    // A code 2 or 3 message is raised and the rebuild continues regardless.
                    if (2 == it.code) {
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    } else if (3 == it.code) {
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }
                    // Clearing lets the 17-row loaded layout replace the 19 placeholder rows.
                    allDataList.clear()
                    allDataList.apply {
                        add(DetailBeansData(0, DetailTitleBean("基础信息")))
                        add(DetailBeansData(1, null, DetailDataBean("名称", "弹性负载均衡", it?.data?.elbName)))
                        add(DetailBeansData(2, null, DetailDataBean("所属VPC", "弹性负载均衡", it?.data?.vpcName)))
                        add(DetailBeansData(2, null, DetailDataBean("IPv4子网", "弹性负载均衡", it?.data?.ipv4Name)))
                        add(DetailBeansData(2, null, DetailDataBean("IPv6子网", "弹性负载均衡", it?.data?.ipv6Name)))
                        // This field gets no value in either layout; the type-22 rows after it
                        // carry the addresses and shared bandwidth.
                        add(DetailBeansData(2, null, DetailDataBean("服务地址", "弹性负载均衡")))
                        add(DetailBeansData(22, null, DetailDataBean("IPv4私有IP", "弹性负载均衡", it?.data?.vipAddress)))
                        add(DetailBeansData(22, null, DetailDataBean("IPv4公网IP", "弹性负载均衡", it?.data?.eipAddress)))
                        add(DetailBeansData(22, null, DetailDataBean("IPv6地址", "弹性负载均衡", it?.data?.ipv6VipAddress)))
                        add(DetailBeansData(22, null, DetailDataBean("共享带宽", "弹性负载均衡", it?.data?.bandwidthName)))
                        // After loading, publicIpInfo fills this field and no type-22 rows follow
                        // it, so the loaded list has 17 rows against 19 placeholders.
                        add(DetailBeansData(2, null, DetailDataBean("公网信息", "弹性负载均衡", it?.data?.publicIpInfo)))
                        add(DetailBeansData(2, null, DetailDataBean("所属部门", "弹性负载均衡", it?.data?.dept)))
                        add(DetailBeansData(2, null, DetailDataBean("创建时间", "弹性负载均衡", it?.data?.createdAt)))
                        add(DetailBeansData(3, null, DetailDataBean("描述", "弹性负载均衡", it?.data?.description)))


                        // 监听器
                        add(DetailBeansData(8888, null, null, null, null, null, null, null, null, null, null, 0, null, it?.data?.attachListenersList))
                        // 后端服务器组
                        add(DetailBeansData(8889, null, null, null, null, null, null, null, null, null, null, 0, null, null, it?.data?.attachPoolsList))
                        // 底部文字
                        add(DetailBeansData(99))
                    }
                    // This single publish delivers the loaded rows with both list rows filled.
                    _allDataLiveData.value = allDataList
                }
            },
            onError = { errorMsg, _ ->
                loadState.value = LoadState.ShowToast(errorMsg)
            },
            onComplete = {
                loadState.value = LoadState.FinishRefreshOrLoadMore()
            },
            isShowLoading = false
        )
    }


    /**
     * Loads the detail for rdsId in three sections (basic, connection and storage) with no
     * embedded list row. Both layouts have 21 rows with the footer at index 20, which is what
     * queryRdsUsage checks before inserting. The usage query therefore belongs after this
     * response, and each later response drops its rows again.
     */
    fun queryRdsDetail(rdsId: String): Job {
        // Placeholder rows shown until the request completes
        if (allDataList.isEmpty()) {
            allDataList.apply {
                add(DetailBeansData(0, DetailTitleBean("基础信息")))
                add(DetailBeansData(1, null, DetailDataBean("名称", "数据库引擎版本")))
                add(DetailBeansData(2, null, DetailDataBean("运行状态", "数据库引擎版本")))
                add(DetailBeansData(2, null, DetailDataBean("实例类型", "数据库引擎版本")))
                add(DetailBeansData(2, null, DetailDataBean("规格", "数据库引擎版本")))
                add(DetailBeansData(2, null, DetailDataBean("数据库引擎版本", "数据库引擎版本")))
                add(DetailBeansData(2, null, DetailDataBean("SSL数据库加密", "数据库引擎版本")))
                add(DetailBeansData(2, null, DetailDataBean("切换策略", "数据库引擎版本")))
                add(DetailBeansData(2, null, DetailDataBean("数据同步方式", "数据库引擎版本")))
                add(DetailBeansData(2, null, DetailDataBean("可维护时间段", "数据库引擎版本")))
                add(DetailBeansData(2, null, DetailDataBean("可用区", "数据库引擎版本")))
                add(DetailBeansData(2, null, DetailDataBean("所属部门", "数据库引擎版本")))
                add(DetailBeansData(3, null, DetailDataBean("创建时间", "数据库引擎版本")))
                // Each later section gets its own title and restarts the 1/2/3 pattern with
                // another shared second string.
                add(DetailBeansData(0, DetailTitleBean("连接信息")))
                add(DetailBeansData(1, null, DetailDataBean("内网地址", "数据库端口")))
                add(DetailBeansData(3, null, DetailDataBean("数据库端口", "数据库端口")))
                add(DetailBeansData(0, DetailTitleBean("存储空间")))
                add(DetailBeansData(1, null, DetailDataBean("磁盘类型", "磁盘类型")))
                add(DetailBeansData(2, null, DetailDataBean("磁盘大小", "磁盘类型")))
                add(DetailBeansData(3, null, DetailDataBean("已使用", "磁盘类型")))
                // The footer is the 21st row, at index 20, where queryRdsUsage's first insert
                // lands.
                add(DetailBeansData(99))
            }
        }
        // The placeholders are published before the request starts.
        _allDataLiveData.value = allDataList
        return launchNetWithLoading(
            block = {
                rdsDetailUseCase.invoke(rdsId)?.let {
                    // Message codes 2 and 3 only add a toast or dialog, and the list is still
                    // rebuilt.
                    if (2 == it.code) {
                        loadState.value = LoadState.ShowToast(it.toastMsg)
                    } else if (3 == it.code) {
                        loadState.value = LoadState.ShowDialog(it.dialogMsg)
                    }
                    // Clearing removes rows 98, 982, 983 and 984 that queryRdsUsage may have
                    // added.
                    allDataList.clear()
                    allDataList.apply {
                        // 基础信息
                        add(DetailBeansData(0, DetailTitleBean("基础信息")))
                        add(
                            DetailBeansData(
                                1,
                                null,
                                DetailDataBean("名称", "数据库引擎版本", it?.data?.rdsName)
                            )
                        )
                        add(
                            DetailBeansData(
                                2,
                                null,
                                DetailDataBean("运行状态", "数据库引擎版本", it?.data?.status)
                            )
                        )
                        add(
                            DetailBeansData(
                                2,
                                null,
                                DetailDataBean("实例类型", "数据库引擎版本", it?.data?.type)
                            )
                        )
                        add(DetailBeansData(2, null, DetailDataBean("规格", "数据库引擎版本", it?.data?.flavor)))
                        // Two response fields are joined with a string template, where a null
                        // field prints as "null". Type A and version 5 give "A | 5", and missing
                        // data gives "null | null" rather than an empty value.
                        add(
                            DetailBeansData(
                                2,
                                null,
                                DetailDataBean("数据库引擎版本", "数据库引擎版本", "${it?.data?.datastoreType} | ${it?.data?.datastoreVersion}")
                            )
                        )
                        add(
                            DetailBeansData(
                                2,
                                null,
                                DetailDataBean("SSL数据库加密", "数据库引擎版本", it?.data?.enableSsl)
                            )
                        )
                        add(
                            DetailBeansData(
                                2,
                                null,
                                DetailDataBean("切换策略", "数据库引擎版本", it?.data?.switchStrategy)
                            )
                        )
                        add(
                            DetailBeansData(
                                2,
                                null,
                                DetailDataBean("数据同步方式", "数据库引擎版本", it?.data?.replicationMode)
                            )
                        )
                        add(
                            DetailBeansData(
                                2,
                                null,
                                DetailDataBean("可维护时间段", "数据库引擎版本", it?.data?.maintenanceWindow)
                            )
                        )
                        add(
                            DetailBeansData(
                                2,
                                null,
                                DetailDataBean("可用区", "数据库引擎版本", it?.data?.availabilityZone)
                            )
                        )
                        add(DetailBeansData(2, null, DetailDataBean("所属部门", "数据库引擎版本", it?.data?.dept)))
                        add(DetailBeansData(3, null, DetailDataBean("创建时间", "数据库引擎版本", it?.data?.createdAt)))

                        // 连接信息
                        add(DetailBeansData(0, DetailTitleBean("连接信息")))
                        // The connection section reads privateIps and port from the same response
                        // object as the basic section.
                        add(
                            DetailBeansData(
                                1,
                                null,
                                DetailDataBean("内网地址", "数据库端口", it?.data?.privateIps)
                            )
                        )
                        add(DetailBeansData(3, null, DetailDataBean("数据库端口", "数据库端口", it?.data?.port)))

                        // 存储空间
                        add(DetailBeansData(0, DetailTitleBean("存储空间")))
                        // The storage section is last before the footer; it reads volumeType,
                        // volumeSize and storageUsed.
                        add(
                            DetailBeansData(
                                1,
                                null,
                                DetailDataBean("磁盘类型", "磁盘类型", it?.data?.volumeType)
                            )
                        )
                        add(DetailBeansData(2, null, DetailDataBean("磁盘大小", "磁盘类型", it?.data?.volumeSize)))
                        add(DetailBeansData(3, null, DetailDataBean("已使用", "磁盘类型", it?.data?.storageUsed)))

                        // 底部文字
                        add(DetailBeansData(99))
                    }
                    // After this publish the list is back to 21 rows, the size queryRdsUsage's
                    // first insert expects.
                    _allDataLiveData.value = allDataList
                }
            },
            onError = { errorMsg, _ ->
                loadState.value = LoadState.ShowToast(errorMsg)
            },
            onComplete = {
                loadState.value = LoadState.FinishRefreshOrLoadMore()
            },
            isShowLoading = false
        )
    }
}
