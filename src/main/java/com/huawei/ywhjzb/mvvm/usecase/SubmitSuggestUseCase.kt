/*
 * Forwards a SuggestBean to NoticeRepository.submitSuggest and returns its CommonResult of String
 * unchanged; the dispatcher defaults to Dispatchers.IO and goes to the UseCase base.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.model.SuggestBean
import com.huawei.ywhjzb.tabAndPager.repository.NoticeRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class SubmitSuggestUseCase(
    private val repository: NoticeRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<SuggestBean, CommonResult<String>>(dispatcher) {
    override suspend fun execute(parameters: SuggestBean?): CommonResult<String> {
        // A null SuggestBean throws NullPointerException here, before submitSuggest runs.
        return repository.submitSuggest(parameters!!)
    }
}
