/*
 * Fetches the cloud disk list by passing a QueryParamBean to ResourceRemoteDataSource.listEvs and
 * returning its CommonResult of BaseItemData items unchanged.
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
 * 云硬盘列表UseCase
 * 获取云硬盘列表
 */
class EvsListUseCase(
    private val repository: ResourceRemoteDataSource,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<QueryParamBean, CommonResult<List<BaseItemData>>>(dispatcher) {

    /**
     * The query bean is required. Passing null throws NullPointerException here, so listEvs is
     * never reached.
     */
    override suspend fun execute(parameters: QueryParamBean?): CommonResult<List<BaseItemData>> {
        return repository.listEvs(parameters!!)
    }
}
