/*
 * Exposes a host's detail and its usage list to the UI. Each query method passes a use case call
 * to launchNetWithLoading from BaseViewModel. The result goes into a private MutableLiveData
 * behind a read-only LiveData. Failures and completion are reported through the shared loadState.
 */
package com.huawei.ywhjzb.ksrHostDetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.common.base.LoadState
import com.common.base.viewmodel.BaseViewModel
import com.huawei.ywhjzb.hostDetail.model.HostDetailBean
import com.huawei.ywhjzb.main.fragment.yunying.model.Last7UsagedData
import com.huawei.ywhjzb.mvvm.usecase.KsrHost7DaysUsageUseCase
import com.huawei.ywhjzb.mvvm.usecase.KsrHostDetailUseCase

/**
 * Both use cases are injected through the constructor, so the view model only forwards calls to
 * them and stores what they return.
 */
class KsrHostDetailViewModel(
    private val hostDetailUseCase: KsrHostDetailUseCase,
    private val hostIndexUsageUseCase: KsrHost7DaysUsageUseCase
) :
    BaseViewModel() {

    /**
     * Only this class writes the value; views observe hostDetailLiveData, the same object typed as
     * read-only.
     */
    private val _hostDetailLiveData = MutableLiveData<HostDetailBean>()
    val hostDetailLiveData: LiveData<HostDetailBean> = _hostDetailLiveData

    /**
     * Holds the list returned by hostIndexUsageUseCase as is.
     */
    private val _last7LiveData = MutableLiveData<List<Last7UsagedData>>()
    val last7LiveData: LiveData<List<Last7UsagedData>> = _last7LiveData

    /**
     * 查询主机详情
     */
    fun queryHostData(serverId: String) = launchNetWithLoading(
        block = {
            val invoke = hostDetailUseCase.invoke(serverId)
            _hostDetailLiveData.value = invoke.data
        },
        onError = { s, _ ->
            loadState.value = LoadState.ShowToast(s)
        },
        onComplete = {
            loadState.value = LoadState.FinishRefreshOrLoadMore()
        },
        isShowLoading = false
    )

    /**
     * Same flow as queryHostData, but the use case result itself, not its data field, is posted to
     * _last7LiveData; errors become a toast state and completion posts FinishRefreshOrLoadMore.
     */
    fun queryHostIndexUsage(id: String) = launchNetWithLoading(
        block = {
            val invoke = hostIndexUsageUseCase.invoke(id)
            _last7LiveData.value = invoke
        },
        onError = { s, _ ->
            loadState.value = LoadState.ShowToast(s)
        },
        onComplete = {
            loadState.value = LoadState.FinishRefreshOrLoadMore()
        },
        isShowLoading = false
    )
}
