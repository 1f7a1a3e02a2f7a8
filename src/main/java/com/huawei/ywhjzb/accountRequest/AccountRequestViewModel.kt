/*
 * Drives the account request screen: it holds the role labels and runs three network calls, each
 * under a loading state. The calls create an account, load an account's detail and submit an
 * approval. Each follows the same path: in a non-null response, code 2 becomes a toast and code 3
 * a dialog, and then its result goes to its own LiveData. A failure becomes a toast of the error
 * message, and a null response publishes nothing.
 */
package com.huawei.ywhjzb.accountRequest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.common.base.LoadState
import com.common.base.viewmodel.BaseViewModel
import com.common.ext.getStringByResID
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.accountRequest.model.AccountRequestBean
import com.huawei.ywhjzb.mvvm.model.AccountDetailBean
import com.huawei.ywhjzb.mvvm.model.SubmitApprovalRequestBean
import com.huawei.ywhjzb.mvvm.usecase.AccountDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.AccountRequestUseCase
import com.huawei.ywhjzb.mvvm.usecase.SubmitApprovalUseCase

class AccountRequestViewModel(
    private val accountRequestUseCase: AccountRequestUseCase,
    private val accountDetailUseCase: AccountDetailUseCase,
    private val submitApprovalUseCase: SubmitApprovalUseCase
) :
    BaseViewModel() {

    /**
     * Labels are built once at construction, in the order base, department, app.
     */
    val roleList = listOf<String>(
        getStringByResID(R.string.account_role_base),
        getStringByResID(R.string.account_role_dept),
        getStringByResID(R.string.account_role_app)
    )

    //提交结果
    private val _submitResultLiveData = MutableLiveData<Boolean>()
    /**
     * Only ever set to true, and only after a non-null create response.
     */
    val submitResultLiveData: LiveData<Boolean> get() = _submitResultLiveData

    //申请客户账号详情
    private val _accountDetailLiveData = MutableLiveData<AccountDetailBean>()
    val accountDetailLiveData: LiveData<AccountDetailBean> get() = _accountDetailLiveData

    //提交审批结果
    private val _submitLiveData = MutableLiveData<String>()
    val submitLiveData: LiveData<String> get() = _submitLiveData

    fun createCustomerAccount(accountRequestBean: AccountRequestBean) {
        launchNetWithLoading(
            block = {
                val bean = accountRequestUseCase(accountRequestBean)
                // 检查 bean 是否为 null 并进行处理
                if (bean != null) {
                    if (bean.code == 2) {
                        loadState.value = LoadState.ShowToast(bean.toastMsg)
                    } else if (bean.code == 3) {
                        loadState.value = LoadState.ShowDialog(bean.dialogMsg)
                    }
                    // The success flag is set whatever the code, so a code 2 or 3 response still
                    // counts as submitted. A toast of the response data, read as a nullable
                    // string, then follows any code 2 or 3 message.
                    _submitResultLiveData.value = true
                    loadState.value = LoadState.ShowToast(bean.data as String?)
                }
            },
            onError = { msg, _ ->
                loadState.value = LoadState.ShowToast(msg)
            },
        )
    }

    fun getCustomerAccountDetail(accountId: String) {
        launchNetWithLoading(
            block = {
                val bean = accountDetailUseCase(accountId)
                // 检查 bean 是否为 null 并进行处理
                if (bean != null) {
                    if (bean.code == 2) {
                        loadState.value = LoadState.ShowToast(bean.toastMsg)
                    } else if (bean.code == 3) {
                        loadState.value = LoadState.ShowDialog(bean.dialogMsg)
                    }
                    _accountDetailLiveData.value = bean.data
                }
            },
            onError = { msg, _ ->
                loadState.value = LoadState.ShowToast(msg)
            },
        )
    }

    fun submitApproval(submitBean: SubmitApprovalRequestBean) {
        launchNetWithLoading(
            block = {
                val bean = submitApprovalUseCase(submitBean)
                // 检查 bean 是否为 null 并进行处理
                if (bean != null) {
                    if (bean.code == 2) {
                        loadState.value = LoadState.ShowToast(bean.toastMsg)
                    } else if (bean.code == 3) {
                        loadState.value = LoadState.ShowDialog(bean.dialogMsg)
                    }
                    // Carries the server's reply text, not a flag. Observers get it even after a
                    // code 2 or 3 warning.
                    _submitLiveData.value = bean.data
                }
            },
            onError = { msg, _ ->
                loadState.value = LoadState.ShowToast(msg)
            },
        )
    }

}
