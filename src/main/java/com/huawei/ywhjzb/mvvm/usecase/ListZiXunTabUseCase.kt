/*
 * Exposes the ZiXun repository's tab list as a use case that yields a result-wrapped list of tabs.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.model.ZiXunTab
import com.huawei.ywhjzb.mvvm.repository.ZiXunRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatcher, Dispatchers.IO by default, is only passed to the UseCase base constructor.
 */
class ListZiXunTabUseCase(
    private val repository: ZiXunRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, CommonResult<List<ZiXunTab>>>(dispatcher) {
    /**
     * The parameter is ignored, so null is accepted and every call invokes getInfoTabList.
     */
    override suspend fun execute(parameters: String?): CommonResult<List<ZiXunTab>> {
        return repository.getInfoTabList()
    }
}
