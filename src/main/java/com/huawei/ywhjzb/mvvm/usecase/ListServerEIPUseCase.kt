/*
 * Fetches EIP details for a String key through ResourceRemoteDataSource, exposed as a use case.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.mvvm.model.EipDetailBean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Although named repository, this field holds a ResourceRemoteDataSource, so the call goes
 * straight to that data source.
 */
class ListServerEIPUseCase(
    private val repository: ResourceRemoteDataSource,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, CommonResult<List<EipDetailBean>>>(dispatcher) {
    /**
     * Null input throws NullPointerException via !!; any other string goes unchanged to
     * listServerEIP.
     */
    override suspend fun execute(parameters: String?): CommonResult<List<EipDetailBean>> {
        return repository.listServerEIP(parameters!!)
    }
}
