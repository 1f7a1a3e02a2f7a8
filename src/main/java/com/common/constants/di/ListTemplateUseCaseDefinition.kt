/*
 * Koin definition that builds a ListTemplateUseCase from the scope's ReportRepository and the IO
 * dispatcher, ignoring any definition parameters.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.repository.ReportRepository
import com.huawei.ywhjzb.mvvm.usecase.ListTemplateUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ListTemplateUseCaseDefinition :
    Function2<Scope, DefinitionParameters, ListTemplateUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ListTemplateUseCase {
        // This is the same lookup as in CreateTemplateUseCaseDefinition, so both template use
        // cases take their ReportRepository from the calling scope.
        val reportRepository: ReportRepository = scope.get()
        val dispatcher = Dispatchers.IO
        return ListTemplateUseCase(reportRepository, dispatcher)
    }
}
