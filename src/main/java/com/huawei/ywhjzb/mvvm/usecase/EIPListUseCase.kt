/*
 * Lists EIP entries matching a QueryParamBean by calling the ResourceRemoteDataSource held in the
 * repository field, on the dispatcher handed to the UseCase base, Dispatchers.IO by default.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.mvvm.model.BaseItemData
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class EIPListUseCase(
    private val repository: ResourceRemoteDataSource,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<QueryParamBean, CommonResult<List<BaseItemData>>>(dispatcher) {

    override suspend fun execute(parameters: QueryParamBean?): CommonResult<List<BaseItemData>> {
        // A null query throws NullPointerException through `!!` before the data source is called;
        // its CommonResult list of BaseItemData is returned unchanged.
        return repository.listEIP(parameters!!)
    }
}
