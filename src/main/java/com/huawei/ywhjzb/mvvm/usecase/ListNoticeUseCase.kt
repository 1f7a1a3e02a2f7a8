/*
 * Wraps the notice repository's list call as a use case that yields a result-wrapped list of
 * notices.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.tabAndPager.model.NoticeBean
import com.huawei.ywhjzb.tabAndPager.repository.NoticeRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatcher, Dispatchers.IO unless one is given, is only handed to the UseCase base
 * constructor.
 */
class ListNoticeUseCase(
    private val repository: NoticeRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, CommonResult<List<NoticeBean>>>(dispatcher) {
    /**
     * The String parameter is ignored, so null or any value leads to the same listNotice call.
     */
    override suspend fun execute(parameters: String?): CommonResult<List<NoticeBean>> {
        return repository.listNotice()
    }
}
