/*
 * Reads a MyCountBean from ZiXunRepository.getMyCount, with the dispatcher passed on to the
 * UseCase base class.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.model.MyCountBean
import com.huawei.ywhjzb.mvvm.repository.ZiXunRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class GetMyCountUseCase(
    private val repository: ZiXunRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, CommonResult<MyCountBean>>(dispatcher) {

    /**
     * The String parameter is never read, so a null argument is accepted and changes nothing.
     */
    override suspend fun execute(parameters: String?): CommonResult<MyCountBean> {
        return repository.getMyCount()
    }
}
