/*
 * Loads one suggestion's detail through SuggestDetailUseCase inside the base class's
 * launchNetWithLoading and exposes it through suggestDetailLiveData. Messages for the UI go to
 * loadState. Codes 2 and 3 only add a toast or dialog, and the data is still published. Each run
 * of the block that doesn't throw posts true on the RefreshHaveNewMessage event channel, even when
 * the use case returned null.
 */
package com.huawei.ywhjzb.suggestDetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.common.base.LoadState
import com.common.base.viewmodel.BaseViewModel
import com.huawei.ywhjzb.mvvm.model.SuggestDetailBean
import com.huawei.ywhjzb.mvvm.usecase.SuggestDetailUseCase
import com.huawei.ywhjzb.suggestDetail.model.GetDetailParam
import com.jeremyliao.liveeventbus.LiveEventBus

class SuggestDetailViewModel(private val suggestDetailUseCase: SuggestDetailUseCase):BaseViewModel() {
    /**
     * Only this view model writes the mutable backing field; the UI observes the read-only view
     * below.
     */
    private val _suggestDetailLiveData = MutableLiveData<SuggestDetailBean?>()
    val suggestDetailLiveData: LiveData<SuggestDetailBean?> = _suggestDetailLiveData

    fun getSuggestDetailById(requestParam: GetDetailParam) {
        launchNetWithLoading(
            block={
                val result = suggestDetailUseCase.invoke(requestParam)
                if (result != null) {
                    // Code 2 shows toastMsg and code 3 shows dialogMsg, while any other code shows
                    // nothing. In every case result.data is still published below, even when it is
                    // null.
                    if (result.code == 2) {
                        loadState.value = LoadState.ShowToast(result.toastMsg)
                    } else if (result.code == 3) {
                        loadState.value = LoadState.ShowDialog(result.dialogMsg)
                    }
                    _suggestDetailLiveData.value = result.data
                }
                //刷新新消息提示
                LiveEventBus.get<Any>("RefreshHaveNewMessage").post(true)
            },
            onError = { errorMsg,throwException->
                loadState.value = LoadState.ShowToast(errorMsg)
            },
            onComplete = {
                loadState.value = LoadState.FinishRefreshOrLoadMore()
            }
        )
    }
}
