/*
 * Runs the message-kind listing as a UseCase and returns the repository's CommonResult unchanged.
 * Its dispatcher, Dispatchers.IO unless another is passed, goes to the base class.
 */
package com.huawei.ywhjzb.tabAndPager.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.tabAndPager.model.MessageKindData
import com.huawei.ywhjzb.tabAndPager.repository.NoticeRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class ListMessageKindUseCase(
    private val repository: NoticeRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, CommonResult<List<MessageKindData>>>(dispatcher) {
    /**
     * The String parameter is never read, so null or any value sends the same request.
     */
    override suspend fun execute(parameters: String?): CommonResult<List<MessageKindData>> {
        return repository.listMessageKind()
    }

}
