/*
 * Deletes a task by String id through ReportRepository, on the dispatcher handed to the UseCase
 * base, Dispatchers.IO by default.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.repository.ReportRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class DeleteTaskUseCase(
    private val repository: ReportRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, CommonResult<Boolean>>(dispatcher) {

    override suspend fun execute(parameters: String?): CommonResult<Boolean> {
        // A null id throws NullPointerException through `!!`; the repository's
        // CommonResult<Boolean> is returned without change.
        return repository.deleteTask(parameters!!)
    }
}
