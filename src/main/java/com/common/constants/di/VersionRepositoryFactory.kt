/*
 * Supplies Koin with a VersionRepository wrapping the scope's VersionRemoteDataSource, with
 * definition parameters left unused.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.dataSource.VersionRemoteDataSource
import com.huawei.ywhjzb.mvvm.repository.VersionRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VersionRepositoryFactory : Function2<Scope, DefinitionParameters, VersionRepository> {
    /**
     * Koin's get throws if VersionRemoteDataSource cannot be resolved.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VersionRepository =
        VersionRepository(scope.get<VersionRemoteDataSource>())

}
