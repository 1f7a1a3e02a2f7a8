/*
 * Turns the repository's cloud statistics query into a use case, with the dispatcher defaulting to
 * Dispatchers.IO and handed to the UseCase base.
 */
package com.huawei.ywhjzb.main.fragment.yunying.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.main.fragment.yunying.model.CloudStatisticsData
import com.huawei.ywhjzb.main.fragment.yunying.repository.YunYingRepository
import com.huawei.ywhjzb.mvvm.model.QueryParamBean

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class CloudStatisticsUseCase(
    private val repository: YunYingRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<QueryParamBean, CommonResult<CloudStatisticsData>>(dispatcher) {

    /**
     * Null parameters throw a NullPointerException at the !! assertion, so the repository never
     * receives them.
     */
    override suspend fun execute(parameters: QueryParamBean?):CommonResult<CloudStatisticsData> = repository.cloudStatistics(parameters!!)
}
