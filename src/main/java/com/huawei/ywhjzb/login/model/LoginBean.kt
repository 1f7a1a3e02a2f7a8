/*
 * Carries login credentials with device and app details; omitted defaults are evaluated per
 * construction, reading the current build, device id and UserPresenter.lastPrivacy version.
 */
package com.huawei.ywhjzb.login.model

import android.os.Build
import com.huawei.ywhjzb.BaseApplication
import com.huawei.ywhjzb.presenter.UserPresenter

data class LoginBean(
    val userName: String,
    val password: String,
    val userId: String? = null,
    val appVersion: Int = BaseApplication.VERSION_CODE,
    val deviceId: String? = BaseApplication.getImei(),
    val buildBrand: String = Build.BRAND,
    val deviceType: String = "1",
    val deviceModel: String = Build.MODEL,
    val deviceSystem: String = Build.VERSION.RELEASE,
    val privacyVersion: Int = UserPresenter.lastPrivacy.privacyVersion
)
