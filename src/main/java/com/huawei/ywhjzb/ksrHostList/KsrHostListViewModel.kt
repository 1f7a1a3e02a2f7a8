/*
 * Loads the host list through the use case and publishes it to observers, routing server messages
 * and failures into loadState.
 */
package com.huawei.ywhjzb.ksrHostList

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.common.base.LoadState
import com.common.base.viewmodel.BaseViewModel
import com.huawei.ywhjzb.mvvm.model.HostData
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import com.huawei.ywhjzb.mvvm.usecase.KsrHostListUseCase

class KsrHostListViewModel(private val ksrHostListUseCase: KsrHostListUseCase) : BaseViewModel() {
    private val _ListLiveData = MutableLiveData<List<HostData>?>()
    val listLiveData: LiveData<List<HostData>?>
        get() = _ListLiveData


    fun listKsrHost(queryBean: QueryParamBean) {
        launchNetWithLoading({
            val result = ksrHostListUseCase.invoke(queryBean)
            result?.let {
                _ListLiveData.value = it.data
                // The list is published before the code is checked, so codes 2 and 3 update it as
                // well as showing a toast or dialog. Other codes only update the list, and a null
                // result changes nothing.
                when (it.code) {
                    2 -> loadState.value = LoadState.ShowToast(it.toastMsg)
                    3 -> loadState.value = LoadState.ShowDialog(it.dialogMsg)
                }

            }
        }, { error, _ ->
            loadState.value = LoadState.ShowToast(error)
        }, {
            loadState.value = LoadState.FinishRefreshOrLoadMore()
        })
    }
}
