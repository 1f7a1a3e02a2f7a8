/*
 * Wraps the repository's cloud allocation query as a use case, passing the query parameters
 * straight through and returning the repository's result unchanged.
 */
package com.huawei.ywhjzb.main.fragment.yunying.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.main.fragment.yunying.model.CloudAllocationData
import com.huawei.ywhjzb.main.fragment.yunying.repository.YunYingRepository
import com.huawei.ywhjzb.mvvm.model.QueryParamBean

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class CloudAllocationUseCase(
    private val repository: YunYingRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<QueryParamBean, CommonResult<CloudAllocationData>>(dispatcher) {

    /**
     * A null parameter bean fails here with a NullPointerException before the repository is ever
     * called.
     */
    override suspend fun execute(parameters: QueryParamBean?):CommonResult<CloudAllocationData> = repository.homeCloudAllocation(parameters!!)
}
