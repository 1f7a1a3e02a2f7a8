/*
 * Passes a String argument to ResourceRemoteDataSource.lvsDetail and returns its CommonResult of
 * LvsDetailBean as is; the dispatcher defaults to Dispatchers.IO and is handed to the UseCase
 * base.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.mvvm.model.LvsDetailBean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class LvsDetailUseCase(
    private val repository: ResourceRemoteDataSource,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, CommonResult<LvsDetailBean>>(dispatcher) {
    override suspend fun execute(parameters: String?): CommonResult<LvsDetailBean> {
        // A null String throws NullPointerException here, before lvsDetail is called.
        return repository.lvsDetail(parameters!!)
    }
}
