/*
 * Loads the approval list and submits batch approvals through their use cases inside
 * launchNetWithLoading, then publishes the results as LiveData. Both flows stop on a null result,
 * show toastMsg for code 2 and dialogMsg for code 3, and then publish the data for any code.
 * Errors in either flow become a toast of the error message. The list flow also rebuilds regions
 * and, on completion, posts FinishRefreshOrLoadMore.
 */
package com.huawei.ywhjzb.accountApproval

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.common.base.LoadState
import com.common.base.viewmodel.BaseViewModel
import com.huawei.ywhjzb.mvvm.model.ListApprovalRequestBean
import com.huawei.ywhjzb.mvvm.model.SubmitApprovalRequestBean
import com.huawei.ywhjzb.mvvm.usecase.ListApprovalUseCase
import com.huawei.ywhjzb.mvvm.usecase.SubmitApprovalUseCase
import com.huawei.ywhjzb.tabAndPager.model.ListApprovalData

class ApprovalViewModel(
    private val listApprovalUseCase: ListApprovalUseCase,
    private val submitApprovalUseCase: SubmitApprovalUseCase
) : BaseViewModel() {
    private val _approvalListLiveData = MutableLiveData<ListApprovalData>()
    val approvalListLiveData: LiveData<ListApprovalData>
        get() = _approvalListLiveData
    /**
     * 获取到全部基地
     */
    var regions: MutableList<String> = ArrayList()

    /**
     * 批量审批通过
     * submitBean
     */
    private val _submitLiveData = MutableLiveData<String>()
    val submitLiveData: LiveData<String>
        get() = _submitLiveData
    fun submitApproval(submitBean: SubmitApprovalRequestBean) {
        launchNetWithLoading({
            val result = submitApprovalUseCase.invoke(submitBean) ?: return@launchNetWithLoading
            if (result.code == 2) {
                loadState.value = LoadState.ShowToast(result.toastMsg)
            } else if (result.code == 3) {
                loadState.value = LoadState.ShowDialog(result.dialogMsg)
            }
            // Posted even when code 2 or 3 has already shown a toast or dialog, so observers
            // receive data in those cases too.
            _submitLiveData.value = result.data
        }, onError = { errorMessage: String?, _: Throwable ->
            loadState.value = LoadState.ShowToast(errorMessage)
        }, isShowLoading = true)
    }


    fun listApproval(requestParams: ListApprovalRequestBean) {
        launchNetWithLoading({
            val result = listApprovalUseCase.invoke(requestParams) ?: return@launchNetWithLoading
            if (result.code == 2) {
                loadState.value = LoadState.ShowToast(result.toastMsg)
            } else if (result.code == 3) {
                loadState.value = LoadState.ShowDialog(result.dialogMsg)
            }
            _approvalListLiveData.value = result.data
            regions.clear()
            regions.add("全部基地")
            result.data?.regions?.forEach {
                // A null region name skips only that entry, because return@forEach does not end
                // the loop; for example, regions A, null, B give 全部基地, A, B.
                regions.add(it.region?:return@forEach)
            }
        }, onError = { errorMessage: String?, _: Throwable ->
            loadState.value = LoadState.ShowToast(errorMessage)
        }, onComplete = {
            loadState.value = LoadState.FinishRefreshOrLoadMore()
        })
    }
}
