/*
 * Fetches app-version data from three server endpoints, and each reply goes through the same
 * check. Each method builds a Gson type for the generic reply and calls HttpUtils.get. It throws
 * ApiException on a null reply or a rejected code, and otherwise returns the whole CommonResult.
 */
package com.huawei.ywhjzb.mvvm.dataSource

import com.huawei.ywhjzb.BuildConfig
import com.common.base.http.ApiException
import com.common.base.http.CommonResult
import com.common.base.repository.IRemoteDataSource
import com.common.utils.HttpUtils
import com.google.gson.reflect.TypeToken
import com.huawei.ywhjzb.mvvm.model.AppVersionBean

class VersionRemoteDataSource : IRemoteDataSource{
    suspend fun listVersions(): CommonResult<List<AppVersionBean>> {
        // The anonymous subclass keeps List<AppVersionBean> visible at runtime so that Gson can
        // parse the list.
        val type = object : TypeToken<CommonResult<List<AppVersionBean>>>() {}.type
        val result = HttpUtils.get<List<AppVersionBean>>(
            "${BuildConfig.SERVER}ywhjzb/appVersion/listAll",
            type = type
        )
        if (result == null) {
            // The code 0 used here is also a code that the check below accepts as success.
            throw ApiException("结果为空", 0)
        } else {
            // codes 0, 2 and 3 are all accepted as success
            if (result.code != 0&&2!=result.code&&3!=result.code) {
                // Any other code, for example 1, throws with the server's msg and code.
                throw ApiException(result.msg, result.code)
            }
            // Codes 2 and 3 come back unchanged, so callers must read result.code to tell them
            // apart from 0.
            return result
        }
    }

    suspend fun getLastVersionCode(): CommonResult<AppVersionBean> {
        val type = object : TypeToken<CommonResult<AppVersionBean>>() {}.type
        val result = HttpUtils.get<AppVersionBean>(
            "${BuildConfig.SERVER}ywhjzb/appVersion/getLastVersionCode",
            type = type
        )
        if (result == null) {
            throw ApiException("结果为空", 0)
        } else {
            if (result.code != 0&&2!=result.code&&3!=result.code) {
                throw ApiException(result.msg, result.code)
            }
            return result
        }
    }
    /**
     * This method is the same as getLastVersionCode except for the endpoint path.
     */
    suspend fun getLastVersionCodeFromSplashOrLogin(): CommonResult<AppVersionBean> {
        val type = object : TypeToken<CommonResult<AppVersionBean>>() {}.type
        val result = HttpUtils.get<AppVersionBean>(
            "${BuildConfig.SERVER}ywhjzb/appVersion/getLastVersionCodeFromSplashOrLogin",
            type = type
        )
        if (result == null) {
            throw ApiException("结果为空", 0)
        } else {
            if (result.code != 0&&2!=result.code&&3!=result.code) {
                throw ApiException(result.msg, result.code)
            }
            return result
        }
    }

}
