/*
 * Wraps the app's login, account and privacy-consent endpoints as suspend calls. Each call builds
 * a Gson type token for the CommonResult envelope, sends a POST or GET through HttpUtils to a path
 * under BuildConfig.SERVER, and checks the reply. All methods follow one rule: a reply whose code
 * is 0, 2 or 3 is returned unchanged, any other code becomes an ApiException carrying the server's
 * msg and code, and a null reply becomes an ApiException with code 0. No state is kept between
 * calls, so they can run in any order.
 */
package com.huawei.ywhjzb.mvvm.dataSource

import com.huawei.ywhjzb.BuildConfig
import com.common.base.http.ApiException
import com.common.base.http.CommonResult
import com.common.base.http.RequestParam
import com.common.base.repository.IRemoteDataSource
import com.common.utils.HttpUtils
import com.google.gson.reflect.TypeToken
import com.huawei.ywhjzb.login.model.LoginBean
import com.huawei.ywhjzb.mvvm.model.PrivacyBean
import com.huawei.ywhjzb.mvvm.model.RegionBean
import com.huawei.ywhjzb.mvvm.model.UploadHeadImageBean
import com.huawei.ywhjzb.mvvm.model.UserBean
import com.huawei.ywhjzb.presenter.UserPresenter
import java.lang.reflect.Type

/**
 * Callers must run these methods from a coroutine and catch ApiException, because replies with a
 * code other than 0, 2 or 3 are thrown rather than returned.
 */
class LoginRemoteDataSource: IRemoteDataSource {
    suspend fun getRegionConfig(): CommonResult<UserBean> {
        // The anonymous TypeToken subclass keeps the full generic type CommonResult<UserBean>
        // available at runtime despite erasure, so HttpUtils receives the concrete payload type.
        val typeToken: Type =
            object : TypeToken<CommonResult<UserBean>>() {}.type
        val response =
            HttpUtils.postBody<UserBean>("${BuildConfig.SERVER}ywhjzb/appLogin/getRegionConfig", typeToken)
        if (response != null) {
            // Codes 0, 2 and 3 all count as acceptable, so a caller that gets a result back must
            // still check its code itself; for example, a reply with code 3 is returned, while
            // code 1 is thrown as ApiException(msg, 1).
            if (response.code == 0 || 2 == response.code || 3 == response.code) {
                return response

            } else {
                throw ApiException(response.msg, response.code)
            }
        } else {
            //请求为空
            throw ApiException("结果为空", 0)
        }
    }
    suspend fun login(loginBean: LoginBean): CommonResult<UserBean> {
        val typeToken: Type =
            object : TypeToken<CommonResult<UserBean>>() {}.type
        val response =
            HttpUtils.postBody<UserBean>("${BuildConfig.SERVER}ywhjzb/appLogin/login", typeToken,loginBean)
        if (response != null) {
            if (response.code == 0 || 2 == response.code || 3 == response.code) {
                return response

            } else {
                throw ApiException(response.msg, response.code)
            }
        } else {
            //请求为空
            throw ApiException("结果为空", 0)
        }
    }
    suspend fun changePwd(loginBean: LoginBean): CommonResult<String> {
        val typeToken: Type =
            object : TypeToken<CommonResult<String>>() {}.type
        val response =
            HttpUtils.postBody<String>("${BuildConfig.SERVER}ywhjzb/appLogin/resetPasswordByUserId", typeToken,loginBean)
        if (response != null) {
            if (response.code == 0 || 2 == response.code || 3 == response.code) {
                return response

            } else {
                throw ApiException(response.msg, response.code)
            }
        } else {
            //请求为空
            throw ApiException("结果为空", 0)
        }
    }
    suspend fun uploadHeadImage(headImage:String): CommonResult<String> {
        val typeToken: Type =
            object : TypeToken<CommonResult<String>>() {}.type
        val response =
            HttpUtils.postBody<String>("${BuildConfig.SERVER}ywhjzb/appLogin/uploadHeadImage", typeToken,
                UserPresenter.getUserInfo()?.userId?.let { UploadHeadImageBean(it, headImage) })
        if (response != null) {
            if (response.code == 0 || 2 == response.code || 3 == response.code) {
                return response

            } else {
                throw ApiException(response.msg, response.code)
            }
        } else {
            //请求为空
            throw ApiException("结果为空", 0)
        }
    }
    suspend fun queryUserByUserId(userId:String): CommonResult<UserBean> {
        val typeToken: Type =
            object : TypeToken<CommonResult<UserBean>>() {}.type
        val requestParam  = RequestParam()
        // Here userId is sent as a query parameter on a GET rather than in a request body.
        requestParam.addParameter("userId",userId)
        val response =
            HttpUtils.get<UserBean>("${BuildConfig.SERVER}ywhjzb/appLogin/queryUserByUserId", typeToken,requestParam)
        if (response != null) {
            if (response.code == 0 || 2 == response.code || 3 == response.code) {
                return response

            } else {
                throw ApiException(response.msg, response.code)
            }
        } else {
            //请求为空
            throw ApiException("结果为空", 0)
        }
    }
    suspend fun getRegionsByUserId(userId:String): CommonResult<List<RegionBean>> {
        val typeToken: Type =
            object : TypeToken<CommonResult<List<RegionBean>>>() {}.type
        val requestParam  = RequestParam()
        requestParam.addParameter("userId",userId)
        val response =
            HttpUtils.get<List<RegionBean>>("${BuildConfig.SERVER}ywhjzb/appLogin/getRegionsByUserId", typeToken,requestParam)
        if (response != null) {
            if (response.code == 0 || 2 == response.code || 3 == response.code) {
                return response

            } else {
                throw ApiException(response.msg, response.code)
            }
        } else {
            //请求为空
            throw ApiException("结果为空", 0)
        }
    }

    suspend fun getLastPrivacy(): CommonResult<PrivacyBean> {
        val typeToken: Type =
            object : TypeToken<CommonResult<PrivacyBean>>() {}.type
        val response =
            HttpUtils.get<PrivacyBean>("${BuildConfig.SERVER}ywhjzb/appLogin/getLastPrivacy", typeToken,RequestParam(),false)
        if (response != null) {
            if (response.code == 0 || 2 == response.code || 3 == response.code) {
                return response

            } else {
                throw ApiException(response.msg, response.code)
            }
        } else {
            //请求为空
            throw ApiException("结果为空", 0)
        }
    }
    suspend fun isNeedAgreeLastPrivacy(): CommonResult<PrivacyBean> {
        val typeToken: Type =
            object : TypeToken<CommonResult<PrivacyBean>>() {}.type
        val response =
            HttpUtils.get<PrivacyBean>("${BuildConfig.SERVER}ywhjzb/appLogin/isNeedAgreeLastPrivacy", typeToken)
        if (response != null) {
            if (response.code == 0 || 2 == response.code || 3 == response.code) {
                return response

            } else {
                throw ApiException(response.msg, response.code)
            }
        } else {
            //请求为空
            throw ApiException("结果为空", 0)
        }
    }
    suspend fun agreeLastPrivacy(privacyVersion:Int): CommonResult<String> {
        val typeToken: Type =
            object : TypeToken<CommonResult<String>>() {}.type
        val requestParam  = RequestParam()
        // The Int version number is added as a query parameter, so agreeing to the policy is
        // recorded through a GET request.
        requestParam.addParameter("privacyVersion",privacyVersion)
        val response =
            HttpUtils.get<String>("${BuildConfig.SERVER}ywhjzb/appLogin/agreeLastPrivacy", typeToken,requestParam)
        if (response != null) {
            if (response.code == 0 || 2 == response.code || 3 == response.code) {
                return response

            } else {
                throw ApiException(response.msg, response.code)
            }
        } else {
            //请求为空
            throw ApiException("结果为空", 0)
        }
    }
}
