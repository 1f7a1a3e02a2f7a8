/*
 * Wraps NoticeRepository.listByType as a UseCase and returns the repository's list result
 * unchanged. Its dispatcher, Dispatchers.IO by default, is handed to the base class.
 */
package com.huawei.ywhjzb.tabAndPager.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.model.RequestBean
import com.huawei.ywhjzb.tabAndPager.model.NoticeItemData
import com.huawei.ywhjzb.tabAndPager.repository.NoticeRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class NoticeListUseCase(
    private val repository: NoticeRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<RequestBean, CommonResult<List<NoticeItemData>>>(dispatcher) {
    /**
     * The RequestBean must be non-null: the !! throws a NullPointerException before the repository
     * is called.
     */
    override suspend fun execute(parameters: RequestBean?): CommonResult<List<NoticeItemData>> =
        repository.listByType(parameters!!)
}
