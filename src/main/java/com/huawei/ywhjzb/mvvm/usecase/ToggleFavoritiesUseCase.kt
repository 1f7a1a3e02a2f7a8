/*
 * Hands a RequestBean to ZiXunRepository.toggleFavorites and returns its CommonResult of String
 * unchanged; the dispatcher defaults to Dispatchers.IO and is passed on to the UseCase base.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.model.RequestBean
import com.huawei.ywhjzb.mvvm.repository.ZiXunRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class ToggleFavoritiesUseCase(
    private val repository: ZiXunRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<RequestBean, CommonResult<String>>(dispatcher) {
    override suspend fun execute(parameters: RequestBean?): CommonResult<String> {
        // A null RequestBean throws NullPointerException here instead of reaching toggleFavorites.
        return repository.toggleFavorites(parameters!!)
    }
}
