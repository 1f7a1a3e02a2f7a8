/*
 * Fetches the group list by passing a QueryParamBean to ResourceRemoteDataSource.listGroup and
 * returning its CommonResult list of BaseItemData unchanged.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.mvvm.model.BaseItemData
import com.huawei.ywhjzb.mvvm.model.QueryParamBean

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * 组列表UseCase
 * 获取组列表
 */
class GroupListUseCase(
    private val repository: ResourceRemoteDataSource,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<QueryParamBean, CommonResult<List<BaseItemData>>>(dispatcher) {

    /**
     * This use case has the same input and output types as the cloud disk list use case and
     * differs only in the data source method it calls. A null query throws NullPointerException.
     */
    override suspend fun execute(parameters: QueryParamBean?): CommonResult<List<BaseItemData>> {
        return repository.listGroup(parameters!!)
    }
}
