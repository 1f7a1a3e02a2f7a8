/*
 * Lists approval items by forwarding a ListApprovalRequestBean to NoticeRepository.listApproval
 * and returning its CommonResult of ListApprovalData, a single object rather than a list.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.model.ListApprovalRequestBean
import com.huawei.ywhjzb.tabAndPager.model.ListApprovalData
import com.huawei.ywhjzb.tabAndPager.repository.NoticeRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * @description : 列出待办列表
 */
class ListApprovalUseCase(
    private val repository : NoticeRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<ListApprovalRequestBean, CommonResult<ListApprovalData>>(
    dispatcher
) {
    /**
     * A null request bean throws a NullPointerException at the !!, so callers must always build
     * one first.
     */
    override suspend fun execute(parameters: ListApprovalRequestBean?): CommonResult<ListApprovalData> {
        return repository.listApproval(parameters!!)
    }

}
