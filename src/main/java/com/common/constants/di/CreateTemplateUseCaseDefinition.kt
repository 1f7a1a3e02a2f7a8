/*
 * Koin definition that builds a CreateTemplateUseCase from the scope's ReportRepository and the IO
 * dispatcher, ignoring any definition parameters.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.repository.ReportRepository
import com.huawei.ywhjzb.mvvm.usecase.CreateTemplateUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CreateTemplateUseCaseDefinition :
    Function2<Scope, DefinitionParameters, CreateTemplateUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CreateTemplateUseCase {
        // Looked up on every invoke, so the call throws if no ReportRepository definition is
        // reachable from this scope.
        val reportRepository: ReportRepository = scope.get()
        val dispatcher = Dispatchers.IO
        return CreateTemplateUseCase(reportRepository, dispatcher)
    }
}
