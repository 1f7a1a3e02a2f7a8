/*
 * Creates a HostListUseCase from the Koin scope's HostRepository and the IO dispatcher, with
 * definition parameters unused.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.repository.HostRepository
import com.huawei.ywhjzb.mvvm.usecase.HostListUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HostListUseCaseFactory : Function2<Scope, DefinitionParameters, HostListUseCase> {
    /**
     * A missing HostRepository definition makes Koin's get throw here.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HostListUseCase =
        HostListUseCase(scope.get<HostRepository>(), Dispatchers.IO)
}
