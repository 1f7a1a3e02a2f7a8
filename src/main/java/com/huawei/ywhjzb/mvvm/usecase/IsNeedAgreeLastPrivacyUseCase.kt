/*
 * Asks LoginRepository.isNeedAgreeLastPrivacy whether the latest privacy policy still needs
 * consent and returns its CommonResult of PrivacyBean unchanged.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.model.PrivacyBean
import com.huawei.ywhjzb.mvvm.repository.LoginRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * @description : 判断是否需要同意最新的隐私政策
 */
class IsNeedAgreeLastPrivacyUseCase (
    private val repository : LoginRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, CommonResult<PrivacyBean>>(
    dispatcher
) {
    /**
     * The String parameter is ignored, so callers may pass null or any value; the repository call
     * takes no arguments.
     */
    override suspend fun execute(parameters: String?): CommonResult<PrivacyBean> {
        return repository.isNeedAgreeLastPrivacy()
    }

}
