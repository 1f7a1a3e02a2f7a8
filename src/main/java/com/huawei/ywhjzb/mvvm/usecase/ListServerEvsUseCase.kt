/*
 * Fetches EVS details for a String key through ResourceRemoteDataSource, exposed as a use case.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.resourceDetail.model.EvsDetailBean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The field called repository is a ResourceRemoteDataSource; the dispatcher defaults to
 * Dispatchers.IO and goes to the base class.
 */
class ListServerEvsUseCase(
    private val repository: ResourceRemoteDataSource,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, CommonResult<List<EvsDetailBean>>>(dispatcher) {
    /**
     * The !! makes a null key fail with NullPointerException; a non-null key is passed untouched
     * to listServerEvs.
     */
    override suspend fun execute(parameters: String?): CommonResult<List<EvsDetailBean>> {
        return repository.listServerEvs(parameters!!)
    }
}
