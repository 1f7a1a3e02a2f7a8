/*
 * Builds a KsrHostDetailUseCase from the scope's HostRepository and the IO dispatcher, in the
 * shape Koin expects for a definition.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.repository.HostRepository
import com.huawei.ywhjzb.mvvm.usecase.KsrHostDetailUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object KsrHostDetailUseCaseDefinition : Function2<Scope, DefinitionParameters, KsrHostDetailUseCase> {
    /**
     * The parameters are ignored, and resolution fails when no HostRepository is bound.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): KsrHostDetailUseCase = KsrHostDetailUseCase(
        scope.get<HostRepository>(),
        Dispatchers.IO
    )
}
