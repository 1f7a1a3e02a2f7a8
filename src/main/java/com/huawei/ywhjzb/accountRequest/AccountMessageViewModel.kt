/*
 * Fetches one account message for a detail request and publishes its data through LiveData. It
 * turns server codes into toast or dialog states. After every call that returns without error,
 * even one with a null response, it posts an event so other screens refresh their new-message
 * markers.
 */
package com.huawei.ywhjzb.accountRequest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.common.base.LoadState
import com.common.base.viewmodel.BaseViewModel
import com.huawei.ywhjzb.mvvm.model.AccountMessageBean
import com.huawei.ywhjzb.mvvm.usecase.GetAccountMessageUseCase
import com.huawei.ywhjzb.suggestDetail.model.GetDetailParam
import com.jeremyliao.liveeventbus.LiveEventBus

class AccountMessageViewModel(private val getAccountMessageUseCase: GetAccountMessageUseCase) :
    BaseViewModel() {

    private val _accountMessageLiveData = MutableLiveData<AccountMessageBean>()
    val accountMessageLiveData: LiveData<AccountMessageBean> get() = _accountMessageLiveData

    fun getAccountMessage(getBean: GetDetailParam) {
        launchNetWithLoading(
            block = {
                val bean = getAccountMessageUseCase(getBean)
                // 检查 bean 是否为 null 并进行处理
                if (bean != null) {
                    // Code 2 shows toastMsg and code 3 shows dialogMsg. Any other code shows
                    // nothing. The data is published in every non-null case, even after a warning.
                    if (bean.code == 2) {
                        loadState.value = LoadState.ShowToast(bean.toastMsg)
                    } else if (bean.code == 3) {
                        loadState.value = LoadState.ShowDialog(bean.dialogMsg)
                    }
                    _accountMessageLiveData.value = bean.data
                }
                // Reading a message changes the red dots.
                LiveEventBus.get<Any>("RefreshHaveNewMessage").post(true)
            },
            onError = { msg, _ ->
                loadState.value = LoadState.ShowToast(msg)
            },
        )
    }
}
