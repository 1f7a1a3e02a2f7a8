/*
 * Loads suggestion types and submits suggestions through two use cases, and exposes each result as
 * LiveData while it routes messages to the inherited loadState. Both calls go through
 * launchNetWithLoading. When a response has code 2, its toastMsg is shown as a toast, and when it
 * has code 3, its dialogMsg is shown as a dialog. The response data is published afterwards in
 * every case.
 */
package com.huawei.ywhjzb.submitSuggest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.common.base.LoadState
import com.common.base.http.NormalModel
import com.common.base.viewmodel.BaseViewModel
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import com.huawei.ywhjzb.mvvm.model.SuggestBean
import com.huawei.ywhjzb.mvvm.usecase.SubmitSuggestUseCase
import com.huawei.ywhjzb.tabAndPager.usecase.NoticeTabUseCase
import com.jeremyliao.liveeventbus.LiveEventBus

class SubmitSuggestViewModel(
    private val submitSuggestUseCase: SubmitSuggestUseCase,
    private val noticeTabUseCase: NoticeTabUseCase
) : BaseViewModel() {

    private val _submitLiveData = MutableLiveData<String?>()
    val submitLiveData: LiveData<String?> = _submitLiveData

    private val _noticeTabLiveData = MutableLiveData<ArrayList<NormalModel>>()
    val noticeTabLiveData: LiveData<ArrayList<NormalModel>> = _noticeTabLiveData

    fun loadSuggestTypes() {
        // This runs without the loading indicator, and a failure message from the second block is
        // shown as a toast.
        launchNetWithLoading({
            val result = noticeTabUseCase.invoke(QueryParamBean(queryType = 2))
            result?.run {
                when (code) {
                    2 -> loadState.value = LoadState.ShowToast(toastMsg)
                    3 -> loadState.value = LoadState.ShowDialog(dialogMsg)
                }
                // This is set even when code is 2 or 3, so observers get the list along with the
                // message, while a null result leaves the value as it was.
                _noticeTabLiveData.value = data
            }
        }, { s, _ ->
            loadState.value = LoadState.ShowToast(s)
        }, {
            // The third block reports FinishRefreshOrLoadMore through loadState.
            loadState.value = LoadState.FinishRefreshOrLoadMore()
        }, isShowLoading = false)
    }

    fun submitSuggest(suggest: SuggestBean){
        // This shows the loading indicator, and the true event on the
        // SubmitSuggestOrWorkOrderSuccess key is posted once the response has been handled,
        // whatever its code and even for a null result.
        launchNetWithLoading({
            val result = submitSuggestUseCase.invoke(suggest)
            result?.run {
                when (code) {
                    2 -> loadState.value = LoadState.ShowToast(toastMsg)
                    3 -> loadState.value = LoadState.ShowDialog(dialogMsg)
                }
                _submitLiveData.value = data
            }
            //通知提交成功
            LiveEventBus.get<Any>("SubmitSuggestOrWorkOrderSuccess").post(true)
        }, { s, _ -> loadState.value = LoadState.ShowToast(s) },isShowLoading = true)
    }

}
