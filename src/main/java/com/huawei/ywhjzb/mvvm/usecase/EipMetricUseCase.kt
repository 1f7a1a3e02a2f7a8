/*
 * Fetches EIP metric data for a QueryParamBean from ResourceRemoteDataSource, running on the
 * dispatcher handed to the UseCase base, Dispatchers.IO by default.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.mvvm.model.EipMetricData
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class EipMetricUseCase(
    private val repository: ResourceRemoteDataSource,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<QueryParamBean, CommonResult<List<EipMetricData>>>(dispatcher) {

    override suspend fun execute(parameters: QueryParamBean?): CommonResult<List<EipMetricData>> {
        // A null query throws NullPointerException through `!!` before the data source is reached;
        // its CommonResult holding a List of EipMetricData is returned unchanged, with no
        // aggregation done here.
        return repository.eipMetric(parameters!!)
    }
}
