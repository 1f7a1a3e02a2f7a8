/*
 * Maps a ListTemplateParams query to a result-wrapped template list through the report repository.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.model.ListTemplateBean
import com.huawei.ywhjzb.mvvm.model.ListTemplateParams
import com.huawei.ywhjzb.mvvm.repository.ReportRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Unlike the String-keyed use cases, the input is a ListTemplateParams object; the dispatcher
 * defaults to Dispatchers.IO.
 */
class ListTemplateUseCase(
    private val repository: ReportRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<ListTemplateParams, CommonResult<List<ListTemplateBean>>>(dispatcher) {
    /**
     * The params object must be non-null, or !! throws NullPointerException; it is forwarded
     * unchanged and the repository result returned directly.
     */
    override suspend fun execute(parameters: ListTemplateParams?): CommonResult<List<ListTemplateBean>> {
        return repository.listTemplate(parameters!!)
    }
}
