/*
 * Loads the template list and deletes a template through two use cases, publishing results in
 * resultLiveData and deleteResultLiveData. Both calls go through launchNetWithLoading in the same
 * way. A result code of 2 raises a toast and 3 raises a dialog, and the data is published whatever
 * the code. A failure message becomes a toast, and the last block signals FinishRefreshOrLoadMore.
 */
package com.huawei.ywhjzb.myTemplate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.common.base.LoadState
import com.common.base.viewmodel.BaseViewModel
import com.huawei.ywhjzb.mvvm.model.ListTemplateBean
import com.huawei.ywhjzb.mvvm.model.ListTemplateParams
import com.huawei.ywhjzb.mvvm.usecase.DeleteTaskUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListTemplateUseCase

class MyTemplateViewModel(
    private val listTemplateUseCase: ListTemplateUseCase,
    private val deleteTaskUseCase: DeleteTaskUseCase
) :
    BaseViewModel() {
    private val _resultLiveData = MutableLiveData<List<ListTemplateBean>?>()
    val resultLiveData: LiveData<List<ListTemplateBean>?> get() = _resultLiveData

    private val _deleteResultLiveData = MutableLiveData<Boolean>()
    val deleteResultLiveData: LiveData<Boolean> get() = _deleteResultLiveData

    fun listTemplate(
        listTemplateParams: ListTemplateParams
    ) = launchNetWithLoading({
        val requestResultBean = listTemplateUseCase(listTemplateParams)
        // A null result publishes nothing, so observers keep the previous list.
        requestResultBean?.let {
            if (2 == it.code) {
                loadState.value = LoadState.ShowToast(it.toastMsg)
            } else if (3 == it.code) {//正常需要弹框提示的异常
                loadState.value = LoadState.ShowDialog(it.dialogMsg)
            }
            _resultLiveData.value = it.data
        }
    }, { msg, _ ->
        loadState.value = LoadState.ShowToast(msg)
    }, {
        loadState.value = LoadState.FinishRefreshOrLoadMore()
    }
    )

    fun deleteTemplateById(
        templateId: String
    ) = launchNetWithLoading({
        // Mirrors listTemplate: deleteResultLiveData receives the result data even when a toast or
        // dialog was raised for code 2 or 3.
        val requestResultBean = deleteTaskUseCase(templateId)
        requestResultBean?.let {
            if (2 == it.code) {
                loadState.value = LoadState.ShowToast(it.toastMsg)
            } else if (3 == it.code) {//正常需要弹框提示的异常
                loadState.value = LoadState.ShowDialog(it.dialogMsg)
            }
            _deleteResultLiveData.value = it.data
        }
    }, { msg, _ ->
        loadState.value = LoadState.ShowToast(msg)
    }, {
        loadState.value = LoadState.FinishRefreshOrLoadMore()
    }
    )
}
