/*
 * Keeps user-related state (user bean, token, region, department and app names, server address,
 * flags and the last privacy record) in memory and writes each change to PreferenceUtil under a
 * fixed key. Most getters read preferences only when the in-memory copy counts as missing, then
 * keep the result. fullVersionSafetyPage, isTestData and lastPrivacy read preferences on every
 * call instead. Beans are stored as JSON strings and parsed back into their classes. Every access
 * goes through BaseApplication.INSTANCE, so the application object must exist before any property
 * is used.
 */
package com.huawei.ywhjzb.presenter

import com.huawei.ywhjzb.BuildConfig
import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.common.utils.JsonUtil
import com.common.utils.PreferenceUtil
import com.huawei.ywhjzb.BaseApplication
import com.huawei.ywhjzb.mvvm.model.PrivacyBean
import com.huawei.ywhjzb.mvvm.model.RegionBean
import com.huawei.ywhjzb.mvvm.model.UserBean

/**
 * Description: 用户信息保存shareference
 */
object UserPresenter {
    /**
     * In-memory copies: for mUser, mToken and mRegion, null means the value has not been loaded
     * from preferences yet.
     */
    private var mUser: UserBean? = null
        private var mToken: String? = null
            private var mRegion: RegionBean? = null
                private var mDeptName: String? = null
                    private var mAppName: String? = null
                    /**
                     * Default base address built from BuildConfig.SERVER; the regionIP getter
                     * treats this exact value as not yet loaded.
                     */
                    private var mRegionIP = "${BuildConfig.SERVER}ywhjzb/"
                    /**
                     * mFullVersionSafetyPage and mIsTestData serve only as fallbacks for when the
                     * preference key is absent, because their getters always read preferences.
                     */
                    private var mFullVersionSafetyPage = 0
                    private var mIsTestData = false

                    private var mLastPrivacy = PrivacyBean(20230119, "${BuildConfig.SERVER}ywhjzb_resources/privacy_policy.html")

                    var userInfo: UserBean?
                        get() {
                            if (mUser != null) {
                                return mUser
                            }
                            // On a cache miss, load the JSON saved by the setter. An absent or
                            // empty value returns null without caching, so later calls read
                            // preferences again.
                            val json = PreferenceUtil.getInstance(BaseApplication.INSTANCE)
                                .getString("UserBean", null)
                            if (TextUtils.isEmpty(json)) {
                                return null
                            }
                            // Parse and cache the bean, so later calls skip preferences until the
                            // setter replaces it.
                            mUser = JsonUtil.toObject(json, UserBean::class.java)
                            return mUser
                        }
                        set(user) {
                            // Clearing both the cache and the stored entry makes the next get
                            // return null instead of the old user.
                            if (user == null) {
                                mUser = null
                                PreferenceUtil.getInstance(BaseApplication.INSTANCE)
                                    .putString("UserBean", null)
                                return
                            }
                            mUser = user
                            // Stored as a JSON string under the same key the getter parses.
                            val json: String = JsonUtil.toJSONString(user)
                            PreferenceUtil.getInstance(BaseApplication.INSTANCE).putString("UserBean", json)
                        }

                    var token: String?
                        get() {
                            if (mToken != null) {
                                return mToken
                            }
                            // The token is stored as a raw string rather than JSON. An empty
                            // stored string is treated like an absent one and returns null.
                            val json = PreferenceUtil.getInstance(BaseApplication.INSTANCE)
                                .getString("Token", null)
                            if (TextUtils.isEmpty(json)) {
                                return null
                            }
                            mToken = json
                            return json
                        }
                        set(token) {
                            mToken = token
                            PreferenceUtil.getInstance(BaseApplication.INSTANCE)
                                .putString("Token", token)
                        }

                    var region: RegionBean?
                        get() {
                            if (mRegion != null) {
                                return mRegion
                            }
                            // Unlike user and token, this read defaults to the empty string; an
                            // absent and an empty entry both give null.
                            val json = PreferenceUtil.getInstance(BaseApplication.INSTANCE)
                                .getString("Region", "")
                            if (TextUtils.isEmpty(json)) {
                                return null
                            }
                            mRegion = JsonUtil.toObject(json, RegionBean::class.java)
                            return mRegion
                        }
                        set(region) {
                            mRegion = region
                            PreferenceUtil.getInstance(BaseApplication.INSTANCE)
                                .putString("Region", JsonUtil.toJSONString(region))
                        }

                    var deptName: String?
                        get() {
                            // The cache counts as missing when it is null, empty or the literal
                            // text "null", and any of these forces a re-read with "" as the
                            // default. If the stored value is also empty, every call reads
                            // preferences again.
                            if (mDeptName == null || mDeptName == "" || mDeptName == "null") {
                                mDeptName = PreferenceUtil.getInstance(BaseApplication.INSTANCE)
                                    .getString("DeptName", "")
                            }
                            return mDeptName
                        }
                        set(deptName) {
                            mDeptName = deptName
                            PreferenceUtil.getInstance(BaseApplication.INSTANCE)
                                .putString("DeptName", deptName)
                        }

                    var appName: String?
                        get() {
                            // Same reload rule as deptName, using the "AppName" key.
                            if (mAppName == null || mAppName == "" || mAppName == "null") {
                                mAppName = PreferenceUtil.getInstance(BaseApplication.INSTANCE)
                                    .getString("AppName", "")
                            }
                            return mAppName
                        }
                        set(appName) {
                            mAppName = appName
                            PreferenceUtil.getInstance(BaseApplication.INSTANCE)
                                .putString("AppName", appName)
                        }

                    var fullVersionSafetyPage: Int
                        get() {
                            // Reads preferences on every call, with the field only supplying the
                            // default. Before the first set this returns 0.
                            return PreferenceUtil.getInstance(BaseApplication.INSTANCE)
                                .getInt("FullVersionSafetyPage", mFullVersionSafetyPage)
                        }
                        set(fullVersionSafetyPage) {
                            mFullVersionSafetyPage = fullVersionSafetyPage
                            PreferenceUtil.getInstance(BaseApplication.INSTANCE)
                                .putInt("FullVersionSafetyPage", fullVersionSafetyPage)
                        }
                    var isTestData: Boolean
                        get() {
                            // Same pattern as fullVersionSafetyPage: returns false until the first
                            // set.
                            return PreferenceUtil.getInstance(BaseApplication.INSTANCE)
                                .getBoolean("IsTestData", mIsTestData)
                        }
                        set(isTestData) {
                            mIsTestData = isTestData
                            PreferenceUtil.getInstance(BaseApplication.INSTANCE)
                                .putBoolean("IsTestData", isTestData)
                        }
                    var regionIP: String
                        get() {
                            // The cached address is used only when it is non-empty and differs
                            // from the default; otherwise the stored RegionIP is loaded.
                            if (mRegionIP != "${BuildConfig.SERVER}ywhjzb/"
                                && !TextUtils.isEmpty(mRegionIP)
                            ) {
                                return mRegionIP
                            }
                            val api: String = PreferenceUtil.getInstance(BaseApplication.INSTANCE)
                                .getString("RegionIP", "${BuildConfig.SERVER}ywhjzb/")
                            mRegionIP = api
                            // An empty stored value falls back to the default. For example, a
                            // saved "" returns BuildConfig.SERVER followed by "ywhjzb/".
                            if (TextUtils.isEmpty(api)) mRegionIP = "${BuildConfig.SERVER}ywhjzb/"
                            return mRegionIP
                        }
                        set(regionIP) {
                            mRegionIP = regionIP
                            PreferenceUtil.getInstance(BaseApplication.INSTANCE)
                                .putString("RegionIP", regionIP)
                        }

                    var lastPrivacy: PrivacyBean
                        get() {
                            // Read from preferences on each call. An absent, empty or unparsable
                            // entry all yield the default PrivacyBean built here.
                            val json = PreferenceUtil.getInstance(BaseApplication.INSTANCE)
                                .getString("LastPrivacy", null)
                            return if (json == null || json.length == 0) {
                                PrivacyBean(20230119, "${BuildConfig.SERVER}ywhjzb_resources/privacy_policy.html")
                            } else try {
                                JsonUtil.toObject(json, PrivacyBean::class.java)
                            } catch (e: Exception) {
                                PrivacyBean(20230119, "${BuildConfig.SERVER}ywhjzb_resources/privacy_policy.html")
                            }
                        }
                        set(lastPrivacy) {
                            mLastPrivacy = lastPrivacy
                            // Written with fastjson's JSON.toJSONString and read back by the
                            // getter through JsonUtil.toObject.
                            PreferenceUtil.getInstance(BaseApplication.INSTANCE)
                                .putString("LastPrivacy", JSON.toJSONString(lastPrivacy))
                        }
                

                    // The same properties in the accessor form that many callers use.
                    @JvmName("userInfoOf") fun getUserInfo() = userInfo
                    @JvmName("userInfoTo") fun setUserInfo(user: UserBean?) { userInfo = user }
                    @JvmName("regionOf") fun getRegion() = region
                    @JvmName("regionTo") fun setRegion(region: RegionBean?) { this.region = region }
                    @JvmName("regionIPOf") fun getRegionIP() = regionIP
                    @JvmName("regionIPTo") fun setRegionIP(regionIP: String) { this.regionIP = regionIP }
                    @JvmName("deptNameOf") fun getDeptName() = deptName
                    @JvmName("deptNameTo") fun setDeptName(deptName: String?) { this.deptName = deptName }
                    @JvmName("appNameTo") fun setAppName(appName: String?) { this.appName = appName }
                    @JvmName("lastPrivacyTo") fun setLastPrivacy(privacy: PrivacyBean) { lastPrivacy = privacy }
                }
