/*
 * Fetches one group's details by passing a string ID to ResourceRemoteDataSource.groupDetail. The
 * dispatcher defaults to Dispatchers.IO and is handed to the UseCase base class.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.mvvm.model.GroupDetailBean

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * 组详情UseCase
 * 获取组的详细信息
 */
class GroupDetailUseCase(
    private val repository: ResourceRemoteDataSource,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, CommonResult<GroupDetailBean>>(dispatcher) {

    /**
     * A null ID throws NullPointerException before groupDetail is called.
     */
    override suspend fun execute(parameters: String?): CommonResult<GroupDetailBean> {
        return repository.groupDetail(parameters!!)
    }
}
