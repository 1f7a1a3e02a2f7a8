/*
 * Loads department or application lists through two use cases and publishes the result on
 * listLiveData, with feedback going through loadState. Both methods run the same flow in
 * launchNetWithLoading without the loading indicator. They store the data, turn response code 2
 * into a toast and code 3 into a dialog, turn errors into a toast, and post
 * FinishRefreshOrLoadMore on completion. Both write to one LiveData, so observers see whichever
 * result arrived last.
 */
package com.huawei.ywhjzb.multiChoiceDeptOrApp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.common.base.LoadState
import com.common.base.viewmodel.BaseViewModel
import com.huawei.ywhjzb.mvvm.model.BaseItemData
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import com.huawei.ywhjzb.mvvm.usecase.ApplicationListUseCase
import com.huawei.ywhjzb.mvvm.usecase.DepartmentListUseCase

class MultiChoiceDeptOrAppViewModel(
    private val departmentListUseCase: DepartmentListUseCase,
    private val applicationListUseCase: ApplicationListUseCase
) :
    BaseViewModel() {
    /**
     * Written only by the two list methods and exposed read-only through listLiveData.
     */
    private val _ListLiveData = MutableLiveData<List<BaseItemData>>()
    val listLiveData: LiveData<List<BaseItemData>>
        get() = _ListLiveData

    fun listDepartment(
        queryBean: QueryParamBean
    ) {
        launchNetWithLoading(
            block = {
                departmentListUseCase(queryBean)?.run {
                    // The data is set before the code check, so a response with code 2 or 3 still
                    // replaces the list.
                    _ListLiveData.value = data
                    if (code == 2) {
                        //服务器返回的提示 服务器返回 code=2时 显示提示
                        loadState.value = LoadState.ShowToast(toastMsg)
                    } else if (code == 3) {
                        //Dialog形式提示
                        loadState.value = LoadState.ShowDialog(dialogMsg)
                    }
                }

            },
            onError = { msg, _ ->
                loadState.value = LoadState.ShowToast(msg)
            },
            onComplete = {
                loadState.value = LoadState.FinishRefreshOrLoadMore()
            },
            isShowLoading = false
        )
    }

    fun listApplication(
        queryBean: QueryParamBean
    ) {

        launchNetWithLoading(
            block = {
                applicationListUseCase(queryBean)?.run {
                    // Same handling as listDepartment, writing into the same LiveData.
                    _ListLiveData.value = data
                    if (code == 2) {
                        //服务器返回的提示 服务器返回 code=2时 显示提示
                        loadState.value = LoadState.ShowToast(toastMsg)
                    } else if (code == 3) {
                        //Dialog形式提示
                        loadState.value = LoadState.ShowDialog(dialogMsg)
                    }
                }

            },
            onError = { msg, _ ->
                loadState.value = LoadState.ShowToast(msg)
            },
            onComplete = { loadState.value = LoadState.FinishRefreshOrLoadMore() },
            isShowLoading = false
        )
    }
}
