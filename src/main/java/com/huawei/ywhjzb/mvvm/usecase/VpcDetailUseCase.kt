/*
 * Loads one VPC's details: the string parameter is passed to ResourceRemoteDataSource.vpcDetail,
 * and the resulting CommonResult of VPCDetailBean is returned without change.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.mvvm.model.VPCDetailBean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class VpcDetailUseCase(
    private val repository: ResourceRemoteDataSource,  // 注入仓库
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, CommonResult<VPCDetailBean>>(dispatcher) {

    override suspend fun execute(parameters: String?): CommonResult<VPCDetailBean> {
        // Passing null throws NullPointerException here, before any data-source call.
        return repository.vpcDetail(parameters!!)
    }
}
