/*
 * Backs a host detail screen: each public method fetches one kind of data for a server through its
 * own use case and publishes it to a matching LiveData for the UI to observe. Every request
 * follows the same path: launchNetWithLoading runs the block, the result's code may set a toast or
 * dialog on the inherited loadState, and then the data is stored. Failures reach onError, which
 * turns the message into a toast. Calls are independent of each other, except that queryHostData
 * and queryKsrHostData both write hostDetailLiveData, so whichever finishes last wins.
 */
package com.huawei.ywhjzb.hostDetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.common.base.LoadState
import com.common.base.viewmodel.BaseViewModel
import com.huawei.ywhjzb.hostDetail.model.HostDetailBean
import com.huawei.ywhjzb.hostDetail.model.QueryHostIndexUsageParamsBean
import com.huawei.ywhjzb.main.fragment.yunying.model.Last7NetData
import com.huawei.ywhjzb.main.fragment.yunying.model.Last7UsagedData
import com.huawei.ywhjzb.mvvm.model.EipDetailBean
import com.huawei.ywhjzb.mvvm.model.GroupDetailBean
import com.huawei.ywhjzb.mvvm.model.ImageDetailBean
import com.huawei.ywhjzb.mvvm.model.VPCDetailBean
import com.huawei.ywhjzb.mvvm.usecase.HostDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.HostIndexUsageUseCase
import com.huawei.ywhjzb.mvvm.usecase.KsrHostDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.Last7NetDataUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListServerEIPUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListServerEvsUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListServerGroupUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListServerImageUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListServerVPCUseCase
import com.huawei.ywhjzb.resourceDetail.model.EvsDetailBean

import kotlinx.coroutines.Job

/**
 * All nine use cases are supplied through the constructor, so whatever builds this view model must
 * provide every one of them, even if a screen calls only some methods.
 */
class HostDetailViewModel (
    private val hostDetailUseCase: HostDetailUseCase,
    private val hostIndexUsageUseCase: HostIndexUsageUseCase,
    private val last7NetDataUseCase: Last7NetDataUseCase,
    private val listServerEvsUseCase: ListServerEvsUseCase,
    private val listServerImageUseCase: ListServerImageUseCase,
    private val listServerGroupUseCase: ListServerGroupUseCase,
    private val listServerVPCUseCase: ListServerVPCUseCase,
    private val listServerEIPUseCase: ListServerEIPUseCase,
    private val ksrHostDetailUseCase: KsrHostDetailUseCase
) :
    BaseViewModel() {

    /**
     * Mutable backing fields are written only by the request methods below. Each one is exposed
     * read-only through a getter so observers cannot push values back.
     */
    private val _hostDetailLiveData: MutableLiveData<HostDetailBean> = MutableLiveData()
    private val _last7LiveData: MutableLiveData<List<Last7UsagedData>> = MutableLiveData()
    private val _last7NetDataLiveData: MutableLiveData<List<Last7NetData>> = MutableLiveData()
    private val _hostEvsLiveData: MutableLiveData<List<EvsDetailBean>> = MutableLiveData()
    private val _hostImageLiveData: MutableLiveData<List<ImageDetailBean>> = MutableLiveData()
    private val _hostGroupLiveData: MutableLiveData<List<GroupDetailBean>> = MutableLiveData()
    private val _hostVPCLiveData: MutableLiveData<List<VPCDetailBean>> = MutableLiveData()
    private val _hostEIPLiveData: MutableLiveData<List<EipDetailBean>> = MutableLiveData()


    /**
     * Shared by queryHostData and queryKsrHostData; observers cannot tell which query produced the
     * current value.
     */
    val hostDetailLiveData: LiveData<HostDetailBean>
        get() = _hostDetailLiveData

    /**
     * Filled by the first of the two requests in queryHostIndexUsage.
     */
    val last7LiveData: LiveData<List<Last7UsagedData>>
        get() = _last7LiveData
    /**
     * Filled by the second request in queryHostIndexUsage, independently of last7LiveData.
     */
    val last7NetDataLiveData: LiveData<List<Last7NetData>>
        get() = _last7NetDataLiveData
    val hostEvsLiveData: LiveData<List<EvsDetailBean>>
        get() = _hostEvsLiveData

    val hostImageLiveData: LiveData<List<ImageDetailBean>>
        get() = _hostImageLiveData

    val hostGroupLiveData: LiveData<List<GroupDetailBean>>
        get() = _hostGroupLiveData

    val hostVPCLiveData: LiveData<List<VPCDetailBean>>
        get() = _hostVPCLiveData

    val hostEIPLiveData: LiveData<List<EipDetailBean>>
        get() = _hostEIPLiveData

    // Result code 2 shows a toast, code 3 shows a dialog; the data is published either way.
    fun queryHostData(serverId: String): Job = launchNetWithLoading(
        block = {
            val queryHostDetailResult = hostDetailUseCase.invoke(serverId)
            queryHostDetailResult?.let { result ->
                if (result.code == 2) {
                    // value is assigned directly rather than posted, which LiveData allows only on
                    // the main thread, so this block must run there.
                    loadState.value = LoadState.ShowToast(result.toastMsg)
                } else if (result.code == 3) {
                    loadState.value = LoadState.ShowDialog(result.dialogMsg)
                }
                // This runs after the message for every non-null result. Code 2 gives a toast and
                // then data; code 0 gives data with no message. A null result skips the whole let
                // block, which leaves the previous value in place and shows nothing.
                _hostDetailLiveData.value = result.data
            }
        },
        onError = { msg, _ ->
            loadState.value = LoadState.ShowToast(msg)
        },
        onComplete = {
            loadState.value = LoadState.FinishRefreshOrLoadMore()
        }
    )

    /**
     * This follows the same flow as queryHostData but takes a different id and uses a different
     * use case. It writes the same LiveData, so running both queries lets the later response
     * overwrite the earlier one.
     */
    fun queryKsrHostData(ksrHostId: String): Job = launchNetWithLoading(
        block = {
            val queryHostDetailResult = ksrHostDetailUseCase.invoke(ksrHostId)
            queryHostDetailResult?.let { result ->
                if (result.code == 2) {
                    loadState.value = LoadState.ShowToast(result.toastMsg)
                } else if (result.code == 3) {
                    loadState.value = LoadState.ShowDialog(result.dialogMsg)
                }
                // This overwrites any host detail that queryHostData published before.
                _hostDetailLiveData.value = result.data
            }
        },
        onError = { msg, _ ->
            loadState.value = LoadState.ShowToast(msg)
        },
        onComplete = {
            loadState.value = LoadState.FinishRefreshOrLoadMore()
        }
    )

    /**
     * Every list query from here on takes the same serverId and differs only in its use case and
     * its target LiveData. A change to the code handling must be repeated in each one.
     */
    fun listServerEvs(serverId: String): Job = launchNetWithLoading(
        block = {
            val evsResult = listServerEvsUseCase.invoke(serverId)
            evsResult?.let { result ->
                if (result.code == 2) {
                    loadState.value = LoadState.ShowToast(result.toastMsg)
                } else if (result.code == 3) {
                    loadState.value = LoadState.ShowDialog(result.dialogMsg)
                }
                // The new list replaces the previous one outright; results are never merged.
                _hostEvsLiveData.value = result.data
            }
        },
        onError = { msg, _ ->
            loadState.value = LoadState.ShowToast(msg)
        },
        onComplete = {
            loadState.value = LoadState.FinishRefreshOrLoadMore()
        }
    )

    fun listServerImage(serverId: String): Job = launchNetWithLoading(
        block = {
            val imageResult = listServerImageUseCase.invoke(serverId)
            imageResult?.let { result ->
                if (result.code == 2) {
                    loadState.value = LoadState.ShowToast(result.toastMsg)
                } else if (result.code == 3) {
                    loadState.value = LoadState.ShowDialog(result.dialogMsg)
                }
                _hostImageLiveData.value = result.data
            }
        },
        onError = { msg, _ ->
            loadState.value = LoadState.ShowToast(msg)
        },
        onComplete = {
            loadState.value = LoadState.FinishRefreshOrLoadMore()
        }
    )

    fun listServerGroup(serverId: String): Job = launchNetWithLoading(
        block = {
            val groupResult = listServerGroupUseCase.invoke(serverId)
            groupResult?.let { result ->
                if (result.code == 2) {
                    loadState.value = LoadState.ShowToast(result.toastMsg)
                } else if (result.code == 3) {
                    loadState.value = LoadState.ShowDialog(result.dialogMsg)
                }
                _hostGroupLiveData.value = result.data
            }
        },
        onError = { msg, _ ->
            loadState.value = LoadState.ShowToast(msg)
        },
        onComplete = {
            loadState.value = LoadState.FinishRefreshOrLoadMore()
        }
    )

    fun listServerVPC(serverId: String): Job = launchNetWithLoading(
        block = {
            val vpcResult = listServerVPCUseCase.invoke(serverId)
            vpcResult?.let { result ->
                if (result.code == 2) {
                    loadState.value = LoadState.ShowToast(result.toastMsg)
                } else if (result.code == 3) {
                    loadState.value = LoadState.ShowDialog(result.dialogMsg)
                }
                _hostVPCLiveData.value = result.data
            }
        },
        onError = { msg, _ ->
            loadState.value = LoadState.ShowToast(msg)
        },
        onComplete = {
            loadState.value = LoadState.FinishRefreshOrLoadMore()
        }
    )

    fun listServerEIP(serverId: String): Job = launchNetWithLoading(
        block = {
            val eipResult = listServerEIPUseCase.invoke(serverId)
            eipResult?.let { result ->
                if (result.code == 2) {
                    loadState.value = LoadState.ShowToast(result.toastMsg)
                } else if (result.code == 3) {
                    loadState.value = LoadState.ShowDialog(result.dialogMsg)
                }
                _hostEIPLiveData.value = result.data
            }
        },
        onError = { msg, _ ->
            loadState.value = LoadState.ShowToast(msg)
        },
        onComplete = {
            loadState.value = LoadState.FinishRefreshOrLoadMore()
        }
    )

    /**
     * Unlike the other queries, this returns Unit. The two Jobs are discarded, so a caller can
     * neither cancel nor await them, and their lifetime is left to whatever scope
     * launchNetWithLoading uses.
     */
    fun queryHostIndexUsage(queryBean: QueryHostIndexUsageParamsBean) {
        // No onComplete is passed to either launch, so this method never sets
        // FinishRefreshOrLoadMore. Any refresh indicator would have to be ended by another call.
        launchNetWithLoading(
            block = {
                val cpuMemResult = hostIndexUsageUseCase.invoke(queryBean)
                cpuMemResult?.let { result ->
                    if (result.code == 2) {
                        loadState.value = LoadState.ShowToast(result.toastMsg)
                    } else if (result.code == 3) {
                        loadState.value = LoadState.ShowDialog(result.dialogMsg)
                    }
                    // Written on its own, without waiting for the network data from the second
                    // request.
                    _last7LiveData.value = result.data
                }
            },
            onError = { msg, _ ->
                loadState.value = LoadState.ShowToast(msg)
            }
        )
        // This is launched right after the first request without awaiting it, so the two requests
        // have no fixed order of completion. Both read the same queryBean. If both fail, two
        // toasts are set one after the other, and the later one replaces the earlier state.
        launchNetWithLoading(
            block = {
                val netResult = last7NetDataUseCase.invoke(queryBean)
                netResult?.let { result ->
                    if (result.code == 2) {
                        loadState.value = LoadState.ShowToast(result.toastMsg)
                    } else if (result.code == 3) {
                        loadState.value = LoadState.ShowDialog(result.dialogMsg)
                    }
                    // A null netResult leaves this LiveData unchanged even when last7LiveData did
                    // update, so the two series can come from different queries.
                    _last7NetDataLiveData.value = result.data
                }
            },
            onError = { msg, _ ->
                loadState.value = LoadState.ShowToast(msg)
            }
        )
    }


}
