/*
 * Koin definition that builds a KsrCountUseCase from the scope's HostRepository and the IO
 * dispatcher; parameters passed at injection are unused.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.repository.HostRepository
import com.huawei.ywhjzb.mvvm.usecase.KsrCountUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object KsrCountUseCaseDefinition :
    Function2<Scope, DefinitionParameters, KsrCountUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): KsrCountUseCase {
        // The declared type lets the reified get know which definition to resolve; without it the
        // call could not infer a type.
        val hostRepository: HostRepository = scope.get()
        val dispatcher = Dispatchers.IO
        return KsrCountUseCase(hostRepository, dispatcher)
    }
}
