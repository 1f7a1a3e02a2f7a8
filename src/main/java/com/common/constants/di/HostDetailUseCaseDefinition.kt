/*
 * Builds a HostDetailUseCase from the HostRepository found in the Koin scope, plus the IO
 * dispatcher.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.repository.HostRepository
import com.huawei.ywhjzb.mvvm.usecase.HostDetailUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HostDetailUseCaseDefinition : Function2<Scope, DefinitionParameters, HostDetailUseCase> {
    /**
     * The parameters are never read, and each call returns a new instance unless the registration
     * caches it.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HostDetailUseCase = HostDetailUseCase(
        scope.get<HostRepository>(),
        Dispatchers.IO
    )
}
