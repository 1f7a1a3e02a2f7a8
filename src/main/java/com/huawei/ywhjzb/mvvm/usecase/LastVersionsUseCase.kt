/*
 * Gets the newest app version as an AppVersionBean via VersionRepository.getLastVersionCode, while
 * LastVersionsSplashUseCase has the same types but calls getLastVersionCodeFromSplashOrLogin.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.model.AppVersionBean
import com.huawei.ywhjzb.mvvm.repository.VersionRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class LastVersionsUseCase(
    private val repository : VersionRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, CommonResult<AppVersionBean>>(
    dispatcher
) {
    /**
     * The String parameter is unused, so null is accepted here.
     */
    override suspend fun execute(parameters: String?): CommonResult<AppVersionBean> {
        return repository.getLastVersionCode()
    }

}
