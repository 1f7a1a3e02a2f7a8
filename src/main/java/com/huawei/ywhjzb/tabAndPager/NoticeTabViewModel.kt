/*
 * Loads the notice list for one tab through NoticeListUseCase inside launchNetWithLoading and
 * publishes it to noticeListLiveData. Feedback goes to loadState: codes 2 and 3 raise a toast or
 * dialog, errors become a toast, and completion emits FinishRefreshOrLoadMore.
 */
package com.huawei.ywhjzb.tabAndPager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.common.base.LoadState
import com.common.base.viewmodel.BaseViewModel
import com.huawei.ywhjzb.mvvm.model.RequestBean
import com.huawei.ywhjzb.tabAndPager.model.NoticeItemData
import com.huawei.ywhjzb.tabAndPager.usecase.NoticeListUseCase

class NoticeTabViewModel(private val noticeListUseCase: NoticeListUseCase):BaseViewModel() {
    /**
     * Both the list and its items are nullable, so observers must cope with a null list and with
     * null entries inside it.
     */
    private val _noticeListLiveData = MutableLiveData<List<NoticeItemData?>?>()
    val noticeListLiveData: LiveData<List<NoticeItemData?>?> = _noticeListLiveData

    fun loadNoticeTabData(requestParams: RequestBean?) {
        launchNetWithLoading(
            block = {
                val result = noticeListUseCase.invoke(requestParams)
                if (result != null) {
                    if (result.code == 2) {
                        loadState.value = LoadState.ShowToast(result.toastMsg)
                    } else if (result.code == 3) {
                        loadState.value = LoadState.ShowDialog(result.dialogMsg)
                    }
                    // Published for every non-null result, so a code-2 or code-3 response still
                    // replaces the current list, while a null result leaves it unchanged.
                    _noticeListLiveData.value = result.data

                }
            },
            onError = {errorMsg,throwException->
                loadState.value = LoadState.ShowToast(errorMsg)
            },
            onComplete = {
                loadState.value = LoadState.FinishRefreshOrLoadMore()
            }
        )
    }
}
