/*
 * Loads and deletes reports through two use cases and publishes their results as LiveData. Each
 * request runs inside launchNetWithLoading with its loading indicator turned off. A response code
 * of 2 or 3 sets loadState to a toast or a dialog, and the response data is then posted. On error,
 * the message is shown as a toast, and the third lambda posts FinishRefreshOrLoadMore.
 */
package com.huawei.ywhjzb.historyReport

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.common.base.LoadState
import com.common.base.viewmodel.BaseViewModel
import com.huawei.ywhjzb.mvvm.model.QueryReportBean
import com.huawei.ywhjzb.mvvm.model.ReportBean
import com.huawei.ywhjzb.mvvm.usecase.DeleteReportUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListReportUseCase

class HistoryReportViewModel(
    private val listReportUseCase: ListReportUseCase,
    private val deleteReportUseCase: DeleteReportUseCase
) : BaseViewModel() {

    private val _resultLiveData = MutableLiveData<List<ReportBean>>()
    val resultLiveData: LiveData<List<ReportBean>> get() = _resultLiveData

    private val _deleteResultLiveData = MutableLiveData<Boolean>()
    val deleteResultLiveData: LiveData<Boolean> get() = _deleteResultLiveData

    fun listReport(queryReportBean: QueryReportBean) {
        launchNetWithLoading({
            // If the use case returns null, no state and no data are posted.
            listReportUseCase.invoke(queryReportBean)?.run {
                // code 2: show a toast, code 3: show a dialog
                if (2 == code) {
                    loadState.value = LoadState.ShowToast(toastMsg)
                } else if (3 == code) {
                    loadState.value = LoadState.ShowDialog(dialogMsg)
                }

                // Data is posted even when code is 2 or 3, so observers may get both a message and
                // a list.
                _resultLiveData.value = data
            }
        }, { msg, _ ->
            loadState.value = LoadState.ShowToast(msg)
        }, {
            loadState.value = LoadState.FinishRefreshOrLoadMore()
        }, isShowLoading = false)
    }

    fun deleteReportById(templateId: String) {
        launchNetWithLoading({
            deleteReportUseCase.invoke(templateId)?.run {
                // code 2: show a toast, code 3: show a dialog
                if (2 == code) {
                    loadState.value = LoadState.ShowToast(toastMsg)
                } else if (3 == code) {
                    loadState.value = LoadState.ShowDialog(dialogMsg)
                }

                // Holds the delete outcome that the response carries as data.
                _deleteResultLiveData.value = data
            }
        }, { msg, _ ->
            loadState.value = LoadState.ShowToast(msg)
        }, {
            loadState.value = LoadState.FinishRefreshOrLoadMore()
        }, isShowLoading = false)
    }

}
