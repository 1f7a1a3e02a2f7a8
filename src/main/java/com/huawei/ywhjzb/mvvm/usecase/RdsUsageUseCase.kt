/*
 * Hands a QueryParamBean to ResourceRemoteDataSource.rdsUsage and returns the CommonResult holding
 * a list of RdsUsageData as is; the dispatcher defaults to Dispatchers.IO and goes to the UseCase
 * base constructor.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import com.huawei.ywhjzb.mvvm.model.RdsUsageData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class RdsUsageUseCase(
    private val repository: ResourceRemoteDataSource,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<QueryParamBean, CommonResult<List<RdsUsageData>>>(dispatcher) {
    override suspend fun execute(parameters: QueryParamBean?): CommonResult<List<RdsUsageData>> {
        // A null QueryParamBean throws NullPointerException here, so rdsUsage always receives a
        // value.
        return repository.rdsUsage(parameters!!)
    }
}
