/*
 * Runs three requests through use cases: creating a template, fetching a task's detail and listing
 * a task's servers. Each runs inside launchNetWithLoading with isShowLoading set, and its result's
 * data is published through its own read-only LiveData. Every request maps result code 2 to a
 * toast and code 3 to a dialog on the inherited loadState, and still posts the data afterwards.
 * Errors become a toast carrying the message. A null use-case result ends the block without
 * touching any LiveData.
 */
package com.huawei.ywhjzb.createTemplate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.common.base.LoadState
import com.common.base.viewmodel.BaseViewModel
import com.huawei.ywhjzb.mvvm.model.HostData
import com.huawei.ywhjzb.mvvm.model.TaskBean
import com.huawei.ywhjzb.mvvm.model.TaskDetailBean
import com.huawei.ywhjzb.mvvm.usecase.CreateTemplateUseCase
import com.huawei.ywhjzb.mvvm.usecase.GetTaskDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListTaskServersUseCase

class SubmitTemplateViewModel(
    private val createTemplateUseCase: CreateTemplateUseCase,
    private val getTaskDetailUseCase: GetTaskDetailUseCase,
    private val listTaskServersUseCase: ListTaskServersUseCase
) : BaseViewModel() {

    /**
     * The mutable holder stays private and is paired with the public LiveData below, so only this
     * class can post results.
     */
    private val _submitLiveData: MutableLiveData<String?> = MutableLiveData()
    val submitLiveData: LiveData<String?> = _submitLiveData

    private val _detailLiveData: MutableLiveData<TaskDetailBean?> = MutableLiveData()
    val detailLiveData: LiveData<TaskDetailBean?> = _detailLiveData

    private val _taskServersLiveData: MutableLiveData<List<HostData>?> = MutableLiveData()
    val taskServersLiveData: LiveData<List<HostData>?> = _taskServersLiveData

    fun createTemplate(taskBean: TaskBean) {
        launchNetWithLoading(
            block = {
                val result = createTemplateUseCase(taskBean) ?: return@launchNetWithLoading
                // 2: 提示 toast；3: 弹出对话框
                if (2 == result.code) {
                    loadState.value = LoadState.ShowToast(result.toastMsg)
                } else if (3 == result.code) {
                    loadState.value = LoadState.ShowDialog(result.dialogMsg)
                }
                _submitLiveData.value = result.data
            },
            onError = { msg, _ ->
                loadState.value = LoadState.ShowToast(msg)
            }, isShowLoading = true
        )
    }

    /**
     * Uses the same code handling as createTemplate; the detail for taskId is posted to
     * detailLiveData.
     */
    fun getTaskDetail(taskId: String) {
        launchNetWithLoading(
            block = {
                val result = getTaskDetailUseCase(taskId) ?: return@launchNetWithLoading
                if (2 == result.code) {
                    loadState.value = LoadState.ShowToast(result.toastMsg)
                } else if (3 == result.code) {
                    loadState.value = LoadState.ShowDialog(result.dialogMsg)
                }
                _detailLiveData.value = result.data
            },
            onError = { msg, _ ->
                loadState.value = LoadState.ShowToast(msg)
            }, isShowLoading = true
        )
    }

    /**
     * The servers for taskId are posted to taskServersLiveData, possibly as null.
     */
    fun listTaskServers(taskId: String) {
        launchNetWithLoading(
            block = {
                val result = listTaskServersUseCase(taskId) ?: return@launchNetWithLoading
                if (2 == result.code) {
                    loadState.value = LoadState.ShowToast(result.toastMsg)
                } else if (3 == result.code) {
                    loadState.value = LoadState.ShowDialog(result.dialogMsg)
                }
                _taskServersLiveData.value = result.data
            },
            onError = { msg, _ ->
                loadState.value = LoadState.ShowToast(msg)
            }, isShowLoading = true
        )
    }
}
