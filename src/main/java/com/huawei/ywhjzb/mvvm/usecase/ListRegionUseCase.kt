/*
 * Adapts the login repository's region lookup by user id to the UseCase contract.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.model.RegionBean
import com.huawei.ywhjzb.mvvm.repository.LoginRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Takes a String input and passes the dispatcher, Dispatchers.IO by default, to the base class.
 */
class ListRegionUseCase(
    private val repository: LoginRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, CommonResult<List<RegionBean>>>(dispatcher) {
    /**
     * A null parameter makes !! throw NullPointerException before the repository is reached;
     * otherwise the string is forwarded unchanged.
     */
    override suspend fun execute(parameters: String?): CommonResult<List<RegionBean>> {
        return repository.getRegionsByUserId(parameters!!)
    }
}
