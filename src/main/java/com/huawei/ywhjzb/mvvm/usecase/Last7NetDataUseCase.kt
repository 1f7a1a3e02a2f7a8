/*
 * Fetches network data by passing a QueryHostIndexUsageParamsBean to HostRepository.last7NetData;
 * it takes the same parameter type as HostIndexUsageUseCase, so one bean instance can drive both
 * requests.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.hostDetail.model.QueryHostIndexUsageParamsBean
import com.huawei.ywhjzb.main.fragment.yunying.model.Last7NetData
import com.huawei.ywhjzb.mvvm.repository.HostRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * @description : 近7日网络使用情况
 */
class Last7NetDataUseCase (
    private val repository : HostRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<QueryHostIndexUsageParamsBean, CommonResult<List<Last7NetData>>>(
    dispatcher
) {
    /**
     * The bean must be non-null: the !! throws a NullPointerException before last7NetData is
     * called.
     */
    override suspend fun execute(parameters: QueryHostIndexUsageParamsBean?): CommonResult<List<Last7NetData>> {
       return repository.last7NetData(parameters!!)
    }

}
