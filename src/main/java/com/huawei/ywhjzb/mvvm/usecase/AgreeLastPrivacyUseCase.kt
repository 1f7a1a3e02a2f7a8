/*
 * Records agreement to a privacy version given as an Int through LoginRepository, on the
 * dispatcher handed to the UseCase base, Dispatchers.IO by default.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.repository.LoginRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class AgreeLastPrivacyUseCase(
    private val repository: LoginRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<Int, CommonResult<String>>(dispatcher) {

    override suspend fun execute(parameters: Int?): CommonResult<String> {
        // The `!!` turns a null Int into a NullPointerException before the repository call; the
        // result is returned as is.
        return repository.agreeLastPrivacy(parameters!!)
    }
}
