/*
 * Looks up a NoticeDetailBean by handing a GetDetailParam to NoticeRepository.getNoticeById and
 * returning its CommonResult unchanged; the dispatcher, Dispatchers.IO unless overridden, goes to
 * the UseCase base constructor.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.model.NoticeDetailBean
import com.huawei.ywhjzb.suggestDetail.model.GetDetailParam
import com.huawei.ywhjzb.tabAndPager.repository.NoticeRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class NoticeDetailUseCase(
    private val repository: NoticeRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<GetDetailParam, CommonResult<NoticeDetailBean>>(dispatcher) {
    override suspend fun execute(parameters: GetDetailParam?): CommonResult<NoticeDetailBean> {
        // A null GetDetailParam throws NullPointerException here instead of reaching
        // getNoticeById.
        return repository.getNoticeById(parameters!!)
    }
}
