/*
 * Builds a ListVersionsUseCase by resolving VersionRepository from the Koin scope and pairing it
 * with Dispatchers.IO.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.repository.VersionRepository
import com.huawei.ywhjzb.mvvm.usecase.ListVersionsUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ListVersionsUseCaseDefinition : Function2<Scope, DefinitionParameters, ListVersionsUseCase> {
    /**
     * The parameters are ignored, and resolution throws if VersionRepository has no binding in
     * this scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ListVersionsUseCase = ListVersionsUseCase(
        scope.get<VersionRepository>(),
        Dispatchers.IO
    )
}
