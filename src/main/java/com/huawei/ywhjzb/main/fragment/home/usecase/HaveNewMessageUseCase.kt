/*
 * Wraps the repository's new-message check in a UseCase and passes it a dispatcher that defaults
 * to Dispatchers.IO.
 */
package com.huawei.ywhjzb.main.fragment.home.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.main.fragment.home.repository.BaseDataRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class HaveNewMessageUseCase(
    private val repository: BaseDataRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, CommonResult<Boolean>>(dispatcher) {
    /**
     * The String parameter is never read, so any value, null included, makes the same call.
     */
    override suspend fun execute(parameters: String?): CommonResult<Boolean> {
        return repository.haveNewMessage()
    }
}
