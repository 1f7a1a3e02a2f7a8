/*
 * Wraps the HostRemoteDataSource resolved from the Koin scope in a new HostRepository, ignoring
 * parameters.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.dataSource.HostRemoteDataSource
import com.huawei.ywhjzb.mvvm.repository.HostRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HostRepositoryFactory : Function2<Scope, DefinitionParameters, HostRepository> {
    /**
     * Koin throws if no HostRemoteDataSource is registered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HostRepository =
        HostRepository(scope.get<HostRemoteDataSource>())
}
