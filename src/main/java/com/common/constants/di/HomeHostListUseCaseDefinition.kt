/*
 * Builds a HomeHostListUseCase by resolving HostRepository from the Koin scope and giving it
 * Dispatchers.IO for its work.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.repository.HostRepository
import com.huawei.ywhjzb.mvvm.usecase.HomeHostListUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HomeHostListUseCaseDefinition : Function2<Scope, DefinitionParameters, HomeHostListUseCase> {
    /**
     * The call-site parameters go unused, and a missing HostRepository binding makes scope.get
     * throw.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HomeHostListUseCase = HomeHostListUseCase(
        scope.get<HostRepository>(),
        Dispatchers.IO
    )
}
