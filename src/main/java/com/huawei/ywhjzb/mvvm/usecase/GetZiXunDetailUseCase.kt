/*
 * Loads one ZiXun detail record by passing a string ID to ZiXunRepository.getInfoById and
 * returning its CommonResult<ZiXunDetailBean> unchanged.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.model.ZiXunDetailBean
import com.huawei.ywhjzb.mvvm.repository.ZiXunRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class GetZiXunDetailUseCase(
    private val repository: ZiXunRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, CommonResult<ZiXunDetailBean>>(dispatcher) {

    /**
     * The ID must not be null. A null ID throws NullPointerException instead of reaching
     * getInfoById.
     */
    override suspend fun execute(parameters: String?): CommonResult<ZiXunDetailBean> {
        return repository.getInfoById(parameters!!)
    }
}
