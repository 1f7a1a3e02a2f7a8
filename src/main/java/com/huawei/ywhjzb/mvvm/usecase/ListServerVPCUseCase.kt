/*
 * Fetches VPC details for a String key through ResourceRemoteDataSource, exposed as a use case.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.mvvm.model.VPCDetailBean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The repository field is a ResourceRemoteDataSource, and the dispatcher, Dispatchers.IO unless
 * given, goes to UseCase.
 */
class ListServerVPCUseCase(
    private val repository: ResourceRemoteDataSource,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, CommonResult<List<VPCDetailBean>>>(dispatcher) {
    /**
     * The !! turns a null key into NullPointerException; a non-null key reaches listServerVPC as
     * is.
     */
    override suspend fun execute(parameters: String?): CommonResult<List<VPCDetailBean>> {
        return repository.listServerVPC(parameters!!)
    }
}
