/*
 * Wraps the version repository's listVersions call as a use case that yields a result-wrapped
 * version list.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.model.AppVersionBean
import com.huawei.ywhjzb.mvvm.repository.VersionRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatcher, Dispatchers.IO unless one is given, is only handed to the UseCase base
 * constructor.
 */
class ListVersionsUseCase(
    private val repository: VersionRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, CommonResult<List<AppVersionBean>>>(dispatcher) {
    /**
     * The String parameter is never read, so every call, even with null, makes the same
     * listVersions request.
     */
    override suspend fun execute(parameters: String?): CommonResult<List<AppVersionBean>> {
        return repository.listVersions()
    }
}
