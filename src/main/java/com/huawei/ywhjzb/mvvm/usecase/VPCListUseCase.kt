/*
 * Fetches the VPC list by handing a QueryParamBean to ResourceRemoteDataSource.listVPC and
 * returning its CommonResult of BaseItemData items as is; the dispatcher defaults to
 * Dispatchers.IO and is passed to the UseCase base.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.mvvm.model.BaseItemData
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class VPCListUseCase(
    private val repository: ResourceRemoteDataSource,  // 注入仓库
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<QueryParamBean, CommonResult<List<BaseItemData>>>(dispatcher) {

    override suspend fun execute(parameters: QueryParamBean?): CommonResult<List<BaseItemData>> {
        // A null parameter fails at !! with NullPointerException.
        return repository.listVPC(parameters!!)
    }
}
