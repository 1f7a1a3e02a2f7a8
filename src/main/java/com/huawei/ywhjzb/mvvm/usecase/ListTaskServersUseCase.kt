/*
 * Lists the host entries for a String key via the report repository, as a use case.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.model.HostData
import com.huawei.ywhjzb.mvvm.repository.ReportRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatcher, Dispatchers.IO by default, is passed to the UseCase base constructor and not
 * kept here.
 */
class ListTaskServersUseCase(
    private val repository: ReportRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, CommonResult<List<HostData>>>(dispatcher) {
    /**
     * A null parameter throws NullPointerException at !!; otherwise the string goes unchanged to
     * listTaskServers.
     */
    override suspend fun execute(parameters: String?): CommonResult<List<HostData>> {
        return repository.listTaskServers(parameters!!)
    }
}
