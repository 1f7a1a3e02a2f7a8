/*
 * Builds a HostIndexUsageUseCase by pulling HostRepository out of the Koin scope and supplying
 * Dispatchers.IO.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.repository.HostRepository
import com.huawei.ywhjzb.mvvm.usecase.HostIndexUsageUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HostIndexUsageUseCaseDefinition : Function2<Scope, DefinitionParameters, HostIndexUsageUseCase> {
    /**
     * The parameters are unused, and scope.get throws if HostRepository cannot be resolved from
     * this scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HostIndexUsageUseCase = HostIndexUsageUseCase(
        scope.get<HostRepository>(),
        Dispatchers.IO
    )
}
