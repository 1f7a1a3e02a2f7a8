/*
 * Fetches the image list by forwarding a QueryParamBean to ResourceRemoteDataSource.listImage,
 * returning the same CommonResult of BaseItemData list that HostListUseCase returns, so both lists
 * share one item model.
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
 * @description : 获取云资源列表
 */
class ImageListUseCase (
    private val repository : ResourceRemoteDataSource,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<QueryParamBean, CommonResult<List<BaseItemData>>>(
    dispatcher
) {
    /**
     * Callers must pass a non-null QueryParamBean; null fails at the !! with a
     * NullPointerException.
     */
    override suspend fun execute(parameters: QueryParamBean?): CommonResult<List<BaseItemData>> {
        return repository.listImage(parameters!!)
    }

}
