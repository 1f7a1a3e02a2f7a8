/*
 * Fetches the latest app version through LastVersionsUseCase and exposes it as LiveData for
 * AboutActivity.
 */
package com.huawei.ywhjzb.about

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.common.base.LoadState
import com.common.base.viewmodel.BaseViewModel
import com.huawei.ywhjzb.mvvm.model.AppVersionBean
import com.huawei.ywhjzb.mvvm.usecase.LastVersionsUseCase

class AboutViewModel(private val lastVersionsUseCase: LastVersionsUseCase) : BaseViewModel() {

    /**
     * 检测是否有新版本
     */
    private val _hasNewVersionLiveData: MutableLiveData<AppVersionBean> = MutableLiveData()
    val hasNewVersionLiveData: LiveData<AppVersionBean> get() = _hasNewVersionLiveData

    fun getLastVersionCode(){
        launchNetWithLoading(
            block = {
                lastVersionsUseCase().also {  commonResult ->
                    commonResult?.also {
                        // The data is published whatever the code is, so the activity compares
                        // versions even when a message is also shown.
                        _hasNewVersionLiveData.value = it.data
                        // Code 2 shows toastMsg as a toast, code 3 shows dialogMsg as a dialog,
                        // and any other code only updates the LiveData.
                        if (2 == it.code){
                            loadState.value = LoadState.ShowToast(it.toastMsg)
                        }else if (3 == it.code){
                            loadState.value = LoadState.ShowDialog(it.dialogMsg)
                        }
                    }
                }
            },
            { _, _ -> },
        )
    }
}
