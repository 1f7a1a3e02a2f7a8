/*
 * Fetches one task's details by passing a string ID to ReportRepository.getTask and returning the
 * CommonResult<TaskDetailBean> as it is.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.model.TaskDetailBean
import com.huawei.ywhjzb.mvvm.repository.ReportRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class GetTaskDetailUseCase(
    private val repository: ReportRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, CommonResult<TaskDetailBean>>(dispatcher) {

    /**
     * Requires a non-null ID. A null ID throws NullPointerException before getTask runs.
     */
    override suspend fun execute(parameters: String?): CommonResult<TaskDetailBean> {
        return repository.getTask(parameters!!)
    }
}
