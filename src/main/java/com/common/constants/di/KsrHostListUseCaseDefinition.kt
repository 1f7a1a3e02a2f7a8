/*
 * Koin definition that builds a KsrHostListUseCase from the scope's HostRepository and the IO
 * dispatcher, ignoring any definition parameters.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.repository.HostRepository
import com.huawei.ywhjzb.mvvm.usecase.KsrHostListUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object KsrHostListUseCaseDefinition :
    Function2<Scope, DefinitionParameters, KsrHostListUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): KsrHostListUseCase {
        val hostRepository: HostRepository = scope.get()
        val dispatcher = Dispatchers.IO
        // Each invoke returns a new use case; whether Koin reuses it depends on how this
        // definition is registered.
        return KsrHostListUseCase(hostRepository, dispatcher)
    }
}
