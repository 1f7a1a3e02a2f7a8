/*
 * Fetches home-screen data over HTTP: whether a new message exists, and the list of workspaces.
 * Both methods add userId to the RequestParam only when UserPresenter.userInfo has one. Each calls
 * HttpUtils.get with a Gson TypeToken for the CommonResult wrapper. A null response, or a code
 * other than 0, 2 or 3, becomes an ApiException.
 */
package com.huawei.ywhjzb.main.fragment.home.dataSource

import com.huawei.ywhjzb.BuildConfig
import com.common.base.http.ApiException
import com.common.base.http.CommonResult
import com.common.base.http.RequestParam
import com.common.base.repository.IRemoteDataSource
import com.common.constants.Constants
import com.common.utils.HttpUtils
import com.google.gson.reflect.TypeToken
import com.huawei.ywhjzb.mvvm.model.WorkspaceBean
import com.huawei.ywhjzb.presenter.UserPresenter

class BaseDataRemoteDataSource : IRemoteDataSource {

    suspend fun haveNewMessage(): CommonResult<Boolean> {
        // The anonymous TypeToken subclass keeps the generic argument, so Gson can parse the
        // nested Boolean payload.
        val type = object : TypeToken<CommonResult<Boolean>>() {}.type
        val param = RequestParam().apply {
            UserPresenter.userInfo?.userId?.let {
                addParameter("userId", it)
            }
        }
        val result =
            HttpUtils.get<Boolean>("${BuildConfig.SERVER}ywhjzb/appHome/haveNewMessage", type, param)
                ?: throw ApiException("结果为空", 0)
        // codes 2 and 3 are accepted as success as well
        if (result.code != 0 && 2 != result.code && 3 != result.code) {
            // For example, code 1 throws with the server's msg and code, while code 3 returns the
            // result to the caller unchanged.
            throw ApiException(result.msg, result.code)
        }
        return result

    }

    suspend fun listSecMasterWorkspace(): CommonResult<List<WorkspaceBean>> {
        val type = object : TypeToken<CommonResult<List<WorkspaceBean>>>() {}.type
        val param = RequestParam().apply {
            UserPresenter.userInfo?.userId?.let {
                addParameter("userId", it)
            }
        }
        val result = HttpUtils.get<List<WorkspaceBean>>(
            Constants.YWHJZB_SEC_MASTER_LIST_WORKSPACE, type, param
        )
            ?: throw ApiException("结果为空", 0)
        // codes 2 and 3 are accepted as success as well
        if (result.code != 0 && 2 != result.code && 3 != result.code) {
            throw ApiException(result.msg, result.code)
        }
        return result

    }
}
