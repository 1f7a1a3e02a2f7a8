/*
 * Builds a LastVersionsUseCase by resolving VersionRepository from the Koin scope and handing it
 * Dispatchers.IO.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.repository.VersionRepository
import com.huawei.ywhjzb.mvvm.usecase.LastVersionsUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LastVersionsUseCaseDefinition : Function2<Scope, DefinitionParameters, LastVersionsUseCase> {
    /**
     * The parameters are not read, and a missing VersionRepository binding makes scope.get throw.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LastVersionsUseCase = LastVersionsUseCase(
        scope.get<VersionRepository>(),
        Dispatchers.IO
    )
}
