/*
 * Fetches image details for a String key through ResourceRemoteDataSource, exposed as a use case.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.mvvm.model.ImageDetailBean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The repository field holds a ResourceRemoteDataSource; the dispatcher defaults to Dispatchers.IO
 * and is only passed upward.
 */
class ListServerImageUseCase(
    private val repository: ResourceRemoteDataSource,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, CommonResult<List<ImageDetailBean>>>(dispatcher) {
    /**
     * Null input fails at !! with NullPointerException; any other string is forwarded unchanged to
     * listServerImage.
     */
    override suspend fun execute(parameters: String?): CommonResult<List<ImageDetailBean>> {
        return repository.listServerImage(parameters!!)
    }
}
