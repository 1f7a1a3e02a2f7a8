/*
 * Wraps NoticeRepository.noticeTabData as a UseCase and passes the dispatcher, Dispatchers.IO
 * unless one is given, to the base class.
 */
package com.huawei.ywhjzb.tabAndPager.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.common.base.http.NormalModel
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import com.huawei.ywhjzb.tabAndPager.repository.NoticeRepository

import java.util.ArrayList

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class NoticeTabUseCase(
    private val repository: NoticeRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<QueryParamBean, CommonResult<ArrayList<NormalModel>>>(dispatcher) {
    /**
     * A null QueryParamBean fails at the !! with a NullPointerException. Otherwise the ArrayList
     * result from the repository is returned as is.
     */
    override suspend fun execute(parameters: QueryParamBean?): CommonResult<ArrayList<NormalModel>> =
        repository.noticeTabData(parameters!!)
}
