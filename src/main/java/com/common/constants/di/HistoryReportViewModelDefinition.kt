/*
 * Supplies Koin with a HistoryReportViewModel wired to the use cases for listing and deleting
 * reports, both resolved from the given scope.
 */
package com.common.constants.di

import com.huawei.ywhjzb.historyReport.HistoryReportViewModel
import com.huawei.ywhjzb.mvvm.usecase.DeleteReportUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListReportUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HistoryReportViewModelDefinition : (Scope, DefinitionParameters) -> HistoryReportViewModel {
    override fun invoke(scope: Scope, it: DefinitionParameters): HistoryReportViewModel {
        // Listing comes first, then deletion, matching the constructor's parameter order.
        return HistoryReportViewModel(
            scope.get<ListReportUseCase>(),
            scope.get<DeleteReportUseCase>(),
        )
    }
}
