/*
 * Fetches group details for a String key through ResourceRemoteDataSource, exposed as a use case.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.mvvm.model.GroupDetailBean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The repository field is typed as ResourceRemoteDataSource, and the dispatcher, Dispatchers.IO by
 * default, goes to UseCase.
 */
class ListServerGroupUseCase(
    private val repository: ResourceRemoteDataSource,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, CommonResult<List<GroupDetailBean>>>(dispatcher) {
    /**
     * A null key throws NullPointerException at !!; otherwise listServerGroup receives the same
     * string and its result is returned directly.
     */
    override suspend fun execute(parameters: String?): CommonResult<List<GroupDetailBean>> {
        return repository.listServerGroup(parameters!!)
    }
}
