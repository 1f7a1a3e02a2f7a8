/*
 * Fetches the latest privacy policy from LoginRepository.getLastPrivacy and returns it as
 * CommonResult<PrivacyBean>.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.model.PrivacyBean
import com.huawei.ywhjzb.mvvm.repository.LoginRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * 获取最新隐私政策UseCase
 */
class GetLastPrivacyUseCase(
    private val repository: LoginRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, CommonResult<PrivacyBean>>(dispatcher) {

    /**
     * The String parameter is ignored, so null or any other value makes the same request, and
     * callers need not pass one.
     */
    override suspend fun execute(parameters: String?): CommonResult<PrivacyBean> {
        return repository.getLastPrivacy()
    }
}
