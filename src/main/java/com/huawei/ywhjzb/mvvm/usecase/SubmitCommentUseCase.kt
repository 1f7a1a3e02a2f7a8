/*
 * Sends a SubmitCommentBean to ZiXunRepository.submitComment and returns the CommonResult of
 * String as is; the dispatcher, Dispatchers.IO by default, is passed to the UseCase base.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.model.SubmitCommentBean
import com.huawei.ywhjzb.mvvm.repository.ZiXunRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class SubmitCommentUseCase(
    private val repository: ZiXunRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<SubmitCommentBean, CommonResult<String>>(dispatcher) {
    override suspend fun execute(parameters: SubmitCommentBean?): CommonResult<String> {
        // The non-null assertion throws NullPointerException when no SubmitCommentBean is given.
        return repository.submitComment(parameters!!)
    }
}
