/*
 * Submits an AccountRequestBean to NoticeRepository to create a customer account, running on the
 * dispatcher handed to the UseCase base, Dispatchers.IO by default.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.accountRequest.model.AccountRequestBean
import com.huawei.ywhjzb.tabAndPager.repository.NoticeRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class AccountRequestUseCase(
    private val repository: NoticeRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<AccountRequestBean, CommonResult<String>>(dispatcher) {

    override suspend fun execute(parameters: AccountRequestBean?): CommonResult<String> {
        // A null bean throws NullPointerException here through `!!`; otherwise the repository's
        // CommonResult<String> is returned without mapping.
        return repository.createCustomerAccount(parameters!!)
    }
}
