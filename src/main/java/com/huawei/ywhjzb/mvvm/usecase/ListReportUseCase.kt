/*
 * Turns a report query object into a result-wrapped report list by delegating to the report
 * repository.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.model.QueryReportBean
import com.huawei.ywhjzb.mvvm.model.ReportBean
import com.huawei.ywhjzb.mvvm.repository.ReportRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The input type is QueryReportBean rather than the String most sibling use cases take.
 */
class ListReportUseCase(
    private val repository: ReportRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<QueryReportBean, CommonResult<List<ReportBean>>>(dispatcher) {
    /**
     * The query bean must be non-null, since !! throws NullPointerException otherwise; the bean is
     * forwarded as is.
     */
    override suspend fun execute(parameters: QueryReportBean?): CommonResult<List<ReportBean>> {
        return repository.listReport(parameters!!)
    }
}
