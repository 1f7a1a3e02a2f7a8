/*
 * Forwards a QueryParamBean to ResourceRemoteDataSource.listRDS and returns the CommonResult
 * holding a list of BaseItemData unchanged; the dispatcher defaults to Dispatchers.IO and is
 * handed to the UseCase base.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.mvvm.model.BaseItemData
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class RDSListUseCase(
    private val repository: ResourceRemoteDataSource,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<QueryParamBean, CommonResult<List<BaseItemData>>>(dispatcher) {
    override suspend fun execute(parameters: QueryParamBean?): CommonResult<List<BaseItemData>> {
        // A null QueryParamBean throws NullPointerException from the assertion before listRDS
        // runs.
        return repository.listRDS(parameters!!)
    }
}
