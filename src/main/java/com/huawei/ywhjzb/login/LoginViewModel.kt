/*
 * Drives the login screen's network work: logging in, changing the password and fetching the last
 * privacy version, each run through launchNetWithLoading with failure messages shown as toasts.
 * Login chains two calls, first authenticating and then listing regions for the returned user, and
 * writes the results into UserPresenter's shared state. Server codes 2 and 3 show a toast or
 * dialog but do not stop the flow. Only login reports completion, through loginResultLiveData.
 */
package com.huawei.ywhjzb.login

import com.huawei.ywhjzb.BuildConfig
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.common.base.LoadState
import com.common.base.viewmodel.BaseViewModel
import com.common.utils.AESCrypt
import com.common.utils.PreferenceUtil
import com.huawei.ywhjzb.BaseApplication
import com.huawei.ywhjzb.login.model.LoginBean
import com.huawei.ywhjzb.mvvm.usecase.ChangePwdUseCase
import com.huawei.ywhjzb.mvvm.usecase.GetLastPrivacyUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListRegionUseCase
import com.huawei.ywhjzb.mvvm.usecase.LoginUseCase
import com.huawei.ywhjzb.presenter.UserPresenter

class LoginViewModel(
    private val loginUseCase: LoginUseCase,
    private val changePwdUseCase: ChangePwdUseCase,
    private val getLastPrivacyUseCase: GetLastPrivacyUseCase,
    private val listRegionUseCase: ListRegionUseCase
) : BaseViewModel() {
    /**
     * 登录结果LiveData
     */
    private val _loginResultLiveData = MutableLiveData<Boolean>()
    /**
     * Read-only view of the login result, so only this class can post to it.
     */
    val loginResultLiveData: LiveData<Boolean>
        get() = _loginResultLiveData

    /**
     * 登录
     * @param loginBean 登录信息
     */
    fun login(loginBean: LoginBean) {
        launchNetWithLoading(
            {
                // A null response ends the block without posting to loginResultLiveData, so
                // observers receive nothing.
                val loginResultBaseBean = loginUseCase.invoke(loginBean) ?: return@launchNetWithLoading
                if (2 == loginResultBaseBean.code) {
                    loadState.value = LoadState.ShowToast(loginResultBaseBean.toastMsg)
                } else if (3 == loginResultBaseBean.code) {
                    loadState.value = LoadState.ShowDialog(loginResultBaseBean.dialogMsg)
                }

                PreferenceUtil.getInstance(BaseApplication.INSTANCE).putString("Password", loginBean.password)

                // 判断是否绑定的新用户
                val isDiffUser = UserPresenter.getUserInfo() != loginResultBaseBean.data
                // isDiffUser reads the previously stored user, so the comparison must run before
                // this overwrite.
                UserPresenter.setUserInfo(loginResultBaseBean.data)

                // userId is null when the login response has no data, and it is passed on as is.
                val listRegionBaseBean = listRegionUseCase.invoke(loginResultBaseBean.data?.userId)
                // If this returns, the user info is already stored but no login result is posted.
                listRegionBaseBean ?: return@launchNetWithLoading
                if (2 == listRegionBaseBean.code) {
                    loadState.value = LoadState.ShowToast(listRegionBaseBean.toastMsg)
                } else if (3 == listRegionBaseBean.code) {
                    loadState.value = LoadState.ShowDialog(listRegionBaseBean.dialogMsg)
                }
                // Only the first region is used; an empty or missing list stores null and leaves
                // fullVersionSafetyPage at 0.
                UserPresenter.setRegion(listRegionBaseBean.data?.firstOrNull())
                UserPresenter.fullVersionSafetyPage = listRegionBaseBean.data?.firstOrNull()?.loadFullVersionSafetyPage ?: 0
                UserPresenter.isTestData = listRegionBaseBean.data?.firstOrNull()?.isTestData == 0

                // Falls back to the build's server address plus "ywhjzb/" when no region IP is
                // returned.
                val regionIP = listRegionBaseBean.data?.firstOrNull()?.regionIp ?: "${BuildConfig.SERVER}ywhjzb/"
                UserPresenter.setRegionIP(regionIP)

                // Department and application names are refreshed only when the account changed;
                // logging in again as the same user keeps the stored ones.
                if (isDiffUser) {
                    // 当前登录用户
                    val userInfo = UserPresenter.getUserInfo()
                    if ("43e7531978b24f468bcaefee82d334af" == userInfo?.roleId) { // 关联部门
                        // Keeps the first comma-separated entry of the decrypted department list,
                        // e.g. "A,B" gives "A".
                        UserPresenter.setDeptName(
                            AESCrypt.getInstance().decrypt(
                                userInfo?.deptName,
                                true
                            )?.split(",")?.get(0)
                        )
                        UserPresenter.setAppName(null)
                    } else if ("2d87e6b0995b42a0a49a27e244079aaa" == userInfo?.roleId){ // 关联应用
                        // In this branch the whole decrypted department string is kept, without
                        // splitting.
                        UserPresenter.setDeptName(AESCrypt.getInstance().decrypt(userInfo?.deptName, true))
                        UserPresenter.setAppName(
                            AESCrypt.getInstance().decrypt(
                                userInfo?.applicationNames,
                                true
                            )?.split(",")?.get(0)
                        )
                    }else {
                        UserPresenter.setDeptName(null)
                        UserPresenter.setAppName(null)
                    }
                }

                // True exactly when the login response carried user data.
                _loginResultLiveData.value = loginResultBaseBean.data != null
            }, { msg, _ ->
                loadState.value = LoadState.ShowToast(msg)
            }, null, null, true)
    }

    /**
     * 修改密码
     * @param loginBean bean
     */
    fun changePwd(loginBean: LoginBean) {
        launchNetWithLoading(
            {
                // The result is only shown through loadState; no LiveData tells the caller that
                // the change finished.
                val baseBean = changePwdUseCase.invoke(loginBean)
                baseBean?.let {
                    if (2 == baseBean.code) {
                        loadState.value = LoadState.ShowToast(baseBean.toastMsg)
                    } else if (3 == baseBean.code) {
                        loadState.value = LoadState.ShowDialog(baseBean.dialogMsg)
                    }
                }

            }, { msg, _ ->
                loadState.value = LoadState.ShowToast(msg)
            }, null, null, true)
    }

    /**
     * 获取最后阅读版本
     */
    fun getLastPrivacy(){
        // Failures go to an empty error handler, so the stored privacy version is left unchanged.
        launchNetWithLoading(
            {
               getLastPrivacyUseCase.invoke()?.let {
                  it.data?.let { privacy->
                      UserPresenter.setLastPrivacy(privacy)
                  }
               }
            }, { _, _ ->
            })
    }

}
