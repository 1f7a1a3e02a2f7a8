/*
 * Backs a message screen with three independent loads (notices, message kinds and app version
 * history), each published through its own LiveData. Every load follows the same shape inside
 * launchNetWithLoading: a non-null use-case result turns code 2 into a toast and code 3 into a
 * dialog, then stores its data. An error becomes a toast, and completion emits
 * FinishRefreshOrLoadMore. The loads share only loadState, so they can be called in any order.
 */
package com.huawei.ywhjzb.message

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.common.base.LoadState
import com.common.base.viewmodel.BaseViewModel
import com.huawei.ywhjzb.mvvm.model.AppVersionBean
import com.huawei.ywhjzb.mvvm.usecase.ListNoticeUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListVersionsUseCase
import com.huawei.ywhjzb.tabAndPager.model.MessageKindData
import com.huawei.ywhjzb.tabAndPager.model.NoticeBean
import com.huawei.ywhjzb.tabAndPager.usecase.ListMessageKindUseCase

class MessageListViewModel(
    private val listMessageKindUseCase: ListMessageKindUseCase,
    private val listVersionsUseCase: ListVersionsUseCase,
    private val listNoticeUseCase: ListNoticeUseCase,
) : BaseViewModel() {
    private val _noticeListLiveData = MutableLiveData<List<NoticeBean>?>()
    val noticeListLiveData: LiveData<List<NoticeBean>?>
        get() = _noticeListLiveData

    /**
     * Fetches the notice list; a null use-case result skips the whole block, so the previous list
     * stays and no message is shown.
     */
    fun listNotice() {
        launchNetWithLoading(
            {
                listNoticeUseCase.invoke()?.run {
                    // For example, code 3 posts ShowDialog(dialogMsg), and the data below is still
                    // published afterwards, so a warning does not hide the list.
                    if (2 == code) {
                        loadState.value = LoadState.ShowToast(toastMsg)
                    } else if (3 == code) {
                        loadState.value = LoadState.ShowDialog(dialogMsg)
                    }
                    _noticeListLiveData.value = data
                }
            }, { msg, _ ->
                loadState.value = LoadState.ShowToast(msg)
            }, onComplete = {
                loadState.value = LoadState.FinishRefreshOrLoadMore()
            }, isShowLoading = false)
    }


    /**
     * Written both by loadMessageKind and by loadEmptyList, so the last of the two to finish
     * decides what the observer sees.
     */
    private val _messageKindListLiveData = MutableLiveData<List<MessageKindData>?>()
    val messageKindListLiveData: LiveData<List<MessageKindData>?>
        get() = _messageKindListLiveData

    /**
     * Same flow as listNotice, applied to message kinds.
     */
    fun loadMessageKind() {
        launchNetWithLoading(
            {
                listMessageKindUseCase.invoke()?.run {
                    if (2 == code) {
                        loadState.value = LoadState.ShowToast(toastMsg)
                    } else if (3 == code) {
                        loadState.value = LoadState.ShowDialog(dialogMsg)
                    }
                    _messageKindListLiveData.value = data
                }

            }, { msg, _ ->
                loadState.value = LoadState.ShowToast(msg)
            }, onComplete = {
                loadState.value = LoadState.FinishRefreshOrLoadMore()
            }, isShowLoading = false)
    }

    /**
     * Clears the message-kind list without calling any use case, and reuses launchNetWithLoading
     * so the same completion path still emits FinishRefreshOrLoadMore.
     */
    fun loadEmptyList() {
        launchNetWithLoading({
            // Posts null rather than an empty list, so observers must treat null as "no kinds".
            _messageKindListLiveData.value = null
        }, onError = { msg, _ ->
            loadState.value = LoadState.ShowToast(msg)
        }, onComplete = {
            loadState.value = LoadState.FinishRefreshOrLoadMore()
        }, isShowLoading = false)
    }

    private val _appVersionsLiveData = MutableLiveData<List<AppVersionBean>?>()
    val appVersionsLiveData: LiveData<List<AppVersionBean>?>
        get() = _appVersionsLiveData


    /**
     * Fetches the app version history; a null result leaves appVersionsLiveData unchanged, and
     * codes other than 2 and 3 publish the data silently.
     */
    fun loadHistoryVersion() {
        launchNetWithLoading({
            listVersionsUseCase.invoke()?.run {
                if (2 == code) {
                    loadState.value = LoadState.ShowToast(toastMsg)
                } else if (3 == code) {
                    loadState.value = LoadState.ShowDialog(dialogMsg)
                }
                _appVersionsLiveData.value = data
            }
        }, onError = { msg, _ ->
            loadState.value = LoadState.ShowToast(msg)
        }, onComplete = {
            loadState.value = LoadState.FinishRefreshOrLoadMore()
        }, isShowLoading = false)
    }
}
