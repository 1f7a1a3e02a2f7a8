/*
 * Creates a template from a TaskBean through ReportRepository, running on the dispatcher handed to
 * the UseCase base, which is Dispatchers.IO by default.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.model.TaskBean
import com.huawei.ywhjzb.mvvm.repository.ReportRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class CreateTemplateUseCase(
    private val repository: ReportRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<TaskBean, CommonResult<String>>(dispatcher) {

    override suspend fun execute(parameters: TaskBean?): CommonResult<String> {
        // The `!!` makes a null TaskBean throw NullPointerException before the repository call;
        // its CommonResult is returned unchanged.
        return repository.createTemplate(parameters!!)
    }
}
