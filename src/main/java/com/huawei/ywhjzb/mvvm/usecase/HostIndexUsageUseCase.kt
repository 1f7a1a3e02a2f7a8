/*
 * Fetches host index usage by passing a QueryHostIndexUsageParamsBean straight to
 * HostRepository.queryHostIndexUsage and returning its CommonResult list of Last7UsagedData
 * unchanged; the dispatcher, Dispatchers.IO unless one is injected, only goes to the UseCase
 * constructor.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.hostDetail.model.QueryHostIndexUsageParamsBean
import com.huawei.ywhjzb.main.fragment.yunying.model.Last7UsagedData
import com.huawei.ywhjzb.mvvm.repository.HostRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class HostIndexUsageUseCase (
    private val repository : HostRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<QueryHostIndexUsageParamsBean, CommonResult<List<Last7UsagedData>>>(
    dispatcher
) {
    /**
     * The parameters must be non-null: the !! turns a null argument into a NullPointerException
     * before the repository is called.
     */
    override suspend fun execute(parameters: QueryHostIndexUsageParamsBean?): CommonResult<List<Last7UsagedData>> {
        return repository.queryHostIndexUsage(parameters!!)
    }

}
