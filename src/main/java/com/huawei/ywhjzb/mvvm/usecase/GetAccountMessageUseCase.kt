/*
 * Loads one account message by handing a GetDetailParam to NoticeRepository.getAccountMessageById.
 * The dispatcher, Dispatchers.IO unless a caller supplies another, goes to the UseCase base class.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.model.AccountMessageBean
import com.huawei.ywhjzb.suggestDetail.model.GetDetailParam
import com.huawei.ywhjzb.tabAndPager.repository.NoticeRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * 获取账号消息详情UseCase
 * 根据ID获取单条消息详情
 */
class GetAccountMessageUseCase(
    private val repository: NoticeRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<GetDetailParam, CommonResult<AccountMessageBean>>(dispatcher) {

    /**
     * A null GetDetailParam throws NullPointerException. The repository result is returned without
     * any mapping.
     */
    override suspend fun execute(parameters: GetDetailParam?): CommonResult<AccountMessageBean> {
        return repository.getAccountMessageById(parameters!!)
    }
}
