/*
 * Fetches a customer account's detail by a String key from NoticeRepository, running on the
 * dispatcher handed to the UseCase base, which is Dispatchers.IO unless a caller passes another.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.model.AccountDetailBean
import com.huawei.ywhjzb.tabAndPager.repository.NoticeRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class AccountDetailUseCase(
    private val repository: NoticeRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, CommonResult<AccountDetailBean>>(dispatcher) {

    override suspend fun execute(parameters: String?): CommonResult<AccountDetailBean> {
        // A null key throws NullPointerException through the `!!` before the repository is called;
        // the repository's CommonResult is passed back as is.
        return repository.getCustomerAccountDetail(parameters!!)
    }
}
