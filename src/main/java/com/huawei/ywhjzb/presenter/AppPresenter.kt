/*
 * Holds the app-wide "new version available" flag in memory and writes each change to preferences
 * under "hasNewVersion".
 */
package com.huawei.ywhjzb.presenter

import com.common.utils.PreferenceUtil
import com.huawei.ywhjzb.BaseApplication

/**
 * Description: 全局App 信息
 */
object AppPresenter {

    /**
     * Starts false; the getter returns only this field and never reads preferences.
     */
    private var mHasNewVersion = false

    var hasNewVersion: Boolean
        get() {
            return mHasNewVersion
        }
        set(hasNewVersion) {
            mHasNewVersion = hasNewVersion
            PreferenceUtil.getInstance(BaseApplication.INSTANCE)
                .putBoolean("hasNewVersion", hasNewVersion)
        }
}
