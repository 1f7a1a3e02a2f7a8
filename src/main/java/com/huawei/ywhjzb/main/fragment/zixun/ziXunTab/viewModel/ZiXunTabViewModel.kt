/*
 * Loads one page of labelled ZiXunListBean items through ListZiXunByLabelUseCase and publishes it
 * to pageInfoListLiveData. Server codes and errors become LoadState toast, dialog or
 * refresh-finish events for the screen that observes this model.
 */
package com.huawei.ywhjzb.main.fragment.zixun.ziXunTab.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.common.base.LoadState
import com.common.base.viewmodel.BaseViewModel
import com.huawei.ywhjzb.mvvm.model.QueryInfoBean
import com.huawei.ywhjzb.mvvm.model.ZiXunListBean
import com.huawei.ywhjzb.mvvm.usecase.ListZiXunByLabelUseCase
import com.huawei.ywhjzb.presenter.UserPresenter

import kotlinx.coroutines.Job

class ZiXunTabViewModel(
    private val listZiXunByLabelUseCase: ListZiXunByLabelUseCase,
) : BaseViewModel() {
    /**
     * Holds only the latest page, because each successful call replaces the value instead of
     * appending, so any merging of pages for load-more has to happen in the observer.
     */
    private val _pageInfoListLiveData = MutableLiveData<List<ZiXunListBean>?>()
    val pageInfoListLiveData: LiveData<List<ZiXunListBean>?>
        get() = _pageInfoListLiveData

    /**
     * Page size is fixed at 25. A null use-case result leaves the list unchanged. onComplete
     * ends the refresh or load-more state on success and on failure.
     */
    fun loadPageInfo(label: String, pageIndex: Int): Job = launchNetWithLoading(
        {
            // The region name is null when UserPresenter.region is null, and label and pageIndex
            // fill the second and third constructor positions after the named regionName.
            val map =
                QueryInfoBean(
                    regionName = UserPresenter.region?.regionName, label, pageIndex, pageSize = 25
                )
            listZiXunByLabelUseCase.invoke(map)?.run {
                _pageInfoListLiveData.value = data
                // The data is published before the code is checked: code 2 also shows toastMsg,
                // code 3 also shows dialogMsg, and any other code publishes the data with no
                // message.
                if (2 == code) {
                    loadState.value = LoadState.ShowToast(toastMsg)
                } else if (3 == code) {
                    loadState.value = LoadState.ShowDialog(dialogMsg)
                }
            }
        }, { msg, _ ->
            loadState.value = LoadState.ShowToast(msg)
        }, onComplete = {
            loadState.value = LoadState.FinishRefreshOrLoadMore()
        }, isShowLoading = false)
}
