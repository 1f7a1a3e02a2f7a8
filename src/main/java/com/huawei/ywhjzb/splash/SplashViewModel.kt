/*
 * Runs the splash screen's startup checks in sequence. hasNewAppVersion fetches the latest
 * version, publishes it through hasNewVersionLiveData and sets AppPresenter.hasNewVersion. It then
 * calls isLogin unless a newer build is offered for this device's brand. isLogin refreshes the
 * user held in UserPresenter, emits whether the user counts as logged in, and then loads the
 * region list to set the region, its IP and related flags. In every request, code 2 becomes a
 * toast and code 3 a dialog via loadState, and failures emit fallback values so the splash can
 * always continue.
 */
package com.huawei.ywhjzb.splash

import com.huawei.ywhjzb.BuildConfig
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.common.base.LoadState
import com.common.base.viewmodel.BaseViewModel
import com.common.utils.AESCrypt
import com.common.utils.PreferenceUtil
import com.huawei.ywhjzb.BaseApplication
import com.huawei.ywhjzb.mvvm.model.AppVersionBean
import com.huawei.ywhjzb.mvvm.usecase.LastVersionsSplashUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListRegionUseCase
import com.huawei.ywhjzb.mvvm.usecase.RefreshUserInfoUseCase
import com.huawei.ywhjzb.presenter.AppPresenter
import com.huawei.ywhjzb.presenter.UserPresenter
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * The three use cases are called in a fixed order: version check, then user refresh, then region
 * list, each only after the previous one finishes.
 */
class SplashViewModel(
    private val refreshUserInfo: RefreshUserInfoUseCase,
    private val lastVersionsUseCase: LastVersionsSplashUseCase,
    private val listRegionUseCase: ListRegionUseCase
) : BaseViewModel() {
    private val _isLoginLiveData = MutableLiveData<Boolean>()

    val isLoginLiveData: LiveData<Boolean>
        get() = _isLoginLiveData
    private val _hasNewVersionLiveData = MutableLiveData<AppVersionBean>()

    val hasNewVersionLiveData: LiveData<AppVersionBean>
        get() = _hasNewVersionLiveData

    fun hasNewAppVersion() {
        launchNetWithLoading({
            lastVersionsUseCase()?.apply {
                if (2 == code) {
                    loadState.value = LoadState.ShowToast(toastMsg)
                } else if (3 == code) {
                    loadState.value = LoadState.ShowDialog(dialogMsg)
                }
                // Build.BRAND is lowercased before matching store. Only an explicit false skips
                // the update path; a null data or null store falls through to the else branch.
                if (data?.store?.contains(Build.BRAND.lowercase()) == false) {
                    AppPresenter.hasNewVersion = false
                    isLogin()
                } else {
                    val newVersionCode = data?.appVersionCode ?: 0
                    _hasNewVersionLiveData.value = data
                    // For example, appVersionCode 120 against VERSION_CODE 118 gives true, so
                    // isLogin is not called here and the update flow is left to observers. A
                    // missing code becomes 0.
                    val hasNewVersion = newVersionCode > BaseApplication.VERSION_CODE
                    AppPresenter.hasNewVersion = hasNewVersion
                    if (hasNewVersion.not()) {
                        isLogin()
                    }
                }
            }
        }, { msg, _ ->
            loadState.value = LoadState.ShowToast(msg)
            // A placeholder bean is still posted on failure so observers of hasNewVersionLiveData
            // are notified either way.
            _hasNewVersionLiveData.value = AppVersionBean(0, "", "", null, null, null, 0)
            AppPresenter.hasNewVersion = false
            isLogin()
        })
    }

    /**
     * 刷新用户信息和地区列表，并通过 isLoginLiveData 发出是否已登录
     */
    fun isLogin() {
        launchNetWithLoading({
            // With no stored userId, or a null response, this expression yields null and the elvis
            // branch below emits false.
            UserPresenter.userInfo?.userId?.let {
                refreshUserInfo(it)?.run {
                    if (2 == code) {
                        loadState.value = LoadState.ShowToast(toastMsg)
                    } else if (3 == code) {
                        loadState.value = LoadState.ShowDialog(dialogMsg)
                    }
                    var pushRegisterStatus = false
                    // Compared with equals; a changed user is what allows deptName and appName to
                    // be recomputed further down.
                    if (UserPresenter.userInfo != data) {
                        pushRegisterStatus = true
                    }
                    UserPresenter.userInfo = data

                    // Logged in needs both non-null user data and a non-empty "Password"
                    // preference; if either is missing, the result is false.
                    _isLoginLiveData.value = when (data) {
                        null -> false
                        else -> {
                            PreferenceUtil.getInstance(BaseApplication.INSTANCE).getString("Password", null).let {
                                if (it.isNullOrEmpty()) {
                                    false
                                } else {
                                    true
                                }
                            }
                        }
                    }
                    // Tells other listeners that user info was refreshed, whatever the login
                    // result.
                    LiveEventBus.get<Any>("RefreshUserInfo").post(true)

                    data?.userId?.let {
                        listRegionUseCase(it)?.run {
                            if (2 == code) {
                                loadState.value = LoadState.ShowToast(toastMsg)
                            } else if (3 == code) {
                                loadState.value = LoadState.ShowDialog(dialogMsg)
                            }
                            // With no saved region, the first entry of the list is adopted.
                            if (UserPresenter.region == null) {
                                //没保存值
                                UserPresenter.regionIP = data?.firstOrNull()?.regionIp ?: "${BuildConfig.SERVER}ywhjzb/"
                                UserPresenter.region = data?.firstOrNull()
                                UserPresenter.fullVersionSafetyPage = data?.firstOrNull()?.loadFullVersionSafetyPage ?: 0
                                // isTestData is set true exactly when the region's isTestData
                                // field equals 0.
                                UserPresenter.isTestData = data?.firstOrNull()?.isTestData == 0
                            } else { //有保存的地区，更新IP
                                data?.let { list ->
                                    for (region in list) {
                                        // Regions are matched by regionName; if several match, the
                                        // last one wins, and with no match the saved values stay
                                        // unchanged.
                                        if (UserPresenter.region?.regionName == region.regionName) {
                                            UserPresenter.regionIP = region.regionIp
                                            UserPresenter.fullVersionSafetyPage = region.loadFullVersionSafetyPage
                                            UserPresenter.isTestData = region.isTestData == 0
                                        }
                                    }
                                }
                            }
                            // For this role, only the first comma-separated part of the decrypted
                            // deptName is kept and appName is cleared.
                            if (pushRegisterStatus && "43e7531978b24f468bcaefee82d334af" == UserPresenter.userInfo?.roleId) {//科用账号 当前租户名用户显示
                                UserPresenter.deptName =
                                    AESCrypt.getInstance().decrypt(UserPresenter.userInfo?.deptName, true)
                                        ?.split(",")
                                        ?.get(0)
                                UserPresenter.appName = null
                            } else if (pushRegisterStatus && "2d87e6b0995b42a0a49a27e244079aaa" == UserPresenter.userInfo?.roleId) {//涉平三方企业账号
                                // For this role, the whole decrypted deptName is kept, and appName
                                // takes the first comma-separated part of the decrypted
                                // applicationNames.
                                UserPresenter.deptName =
                                    AESCrypt.getInstance().decrypt(UserPresenter.userInfo?.deptName, true)
                                val appNames =
                                    AESCrypt.getInstance().decrypt(UserPresenter.userInfo?.applicationNames, true)
                                        ?.split(",")?.get(0)
                                UserPresenter.appName = appNames
                            } else if (pushRegisterStatus) {
                                // For other roles, the names are cleared, but only when the user
                                // changed.
                                UserPresenter.deptName = null
                                UserPresenter.appName = null
                            }
                        }
                    }
                    // Returning Unit keeps the result non-null, so the elvis fallback runs only
                    // when there is no userId or no response.
                    Unit
                }
            } ?: run {
                _isLoginLiveData.value = false
            }
        }, { msg, _ ->
            loadState.value = LoadState.ShowToast(msg)
            // A failed request is treated as not logged in.
            _isLoginLiveData.value = false
        })

    }
}
