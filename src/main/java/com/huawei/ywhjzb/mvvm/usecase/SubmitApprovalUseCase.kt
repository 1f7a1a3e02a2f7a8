/*
 * Forwards a SubmitApprovalRequestBean to NoticeRepository.submitApproval and returns its
 * CommonResult of String unchanged; the dispatcher defaults to Dispatchers.IO and is handed to the
 * UseCase base constructor.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.model.SubmitApprovalRequestBean
import com.huawei.ywhjzb.tabAndPager.repository.NoticeRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class SubmitApprovalUseCase(
    private val repository: NoticeRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<SubmitApprovalRequestBean, CommonResult<String>>(dispatcher) {
    override suspend fun execute(parameters: SubmitApprovalRequestBean?): CommonResult<String> {
        // A null request bean throws NullPointerException from the assertion before submitApproval
        // is called.
        return repository.submitApproval(parameters!!)
    }
}
