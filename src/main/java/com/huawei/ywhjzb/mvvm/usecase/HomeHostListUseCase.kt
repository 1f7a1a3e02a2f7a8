/*
 * Loads the home page cloud host list by passing a QueryParamBean to
 * HostRepository.homeCloudHostList. It returns the same List<BaseItemData> result shape as the
 * group and disk lists.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.model.BaseItemData
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import com.huawei.ywhjzb.mvvm.repository.HostRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * 首页主机列表UseCase
 * 获取首页云主机列表
 */
class HomeHostListUseCase(
    private val repository: HostRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<QueryParamBean, CommonResult<List<BaseItemData>>>(dispatcher) {

    /**
     * The query bean is required. A null bean throws NullPointerException here.
     */
    override suspend fun execute(parameters: QueryParamBean?): CommonResult<List<BaseItemData>> {
        return repository.homeCloudHostList(parameters!!)
    }
}
