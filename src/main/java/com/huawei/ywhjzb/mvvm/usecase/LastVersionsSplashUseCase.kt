/*
 * Gets the newest app version as an AppVersionBean through
 * VersionRepository.getLastVersionCodeFromSplashOrLogin, whereas LastVersionsUseCase calls
 * getLastVersionCode on the same repository.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.model.AppVersionBean
import com.huawei.ywhjzb.mvvm.repository.VersionRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * @description : 获取最新版本(来自于登录页 或闪屏页)
 */
class LastVersionsSplashUseCase(
    private val repository : VersionRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, CommonResult<AppVersionBean>>(
    dispatcher
) {
    /**
     * The String parameter is ignored; any value, including null, yields the same repository call.
     */
    override suspend fun execute(parameters: String?): CommonResult<AppVersionBean> {
        return repository.getLastVersionCodeFromSplashOrLogin()
    }

}
