/*
 * Loads the notice tabs as NormalModel items through NoticeTabUseCase and publishes them to
 * noticeTabLiveData, or clears them through loadEmptyList. Both methods run inside
 * launchNetWithLoading and finish by emitting FinishRefreshOrLoadMore on loadState. Errors are
 * shown as a toast of the error message.
 */
package com.huawei.ywhjzb.tabAndPager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.common.base.LoadState
import com.common.base.http.NormalModel
import com.common.base.viewmodel.BaseViewModel
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import com.huawei.ywhjzb.tabAndPager.usecase.NoticeTabUseCase

class TabAndPagerViewModel(private val noticeTabUseCase: NoticeTabUseCase):BaseViewModel() {
    private val _noticeTabLiveData = MutableLiveData<ArrayList<NormalModel>>()
    val noticeTabLiveData: LiveData<ArrayList<NormalModel>> = _noticeTabLiveData

    fun loadNoticeTabData(queryParamBean: QueryParamBean) {
        launchNetWithLoading(
            block={
                val result = noticeTabUseCase.invoke(queryParamBean)
                if (result != null) {
                    // Code 2 shows toastMsg and code 3 shows dialogMsg, yet result.data still
                    // replaces the tabs. A null result skips this block and leaves the previous
                    // tabs in place.
                    if (result.code == 2) {
                        loadState.value = LoadState.ShowToast(result.toastMsg)
                    } else if (result.code == 3) {
                        loadState.value = LoadState.ShowDialog(result.dialogMsg)
                    }
                    _noticeTabLiveData.value = result.data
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

    /**
     * Posts null rather than an empty list, so observers of noticeTabLiveData receive null despite
     * the non-null type argument and must handle it.
     */
    fun loadEmptyList() {
        launchNetWithLoading(
            block = {
                _noticeTabLiveData.value=null
            },
            onError = { errorMsg,_->
                loadState.value = LoadState.ShowToast(errorMsg)
            },
            onComplete = {
                loadState.value = LoadState.FinishRefreshOrLoadMore()
            }
            )
    }
}
