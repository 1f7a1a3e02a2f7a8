/*
 * Builds a BaseDataRepository on top of the BaseDataRemoteDataSource resolved from the Koin scope.
 */
package com.common.constants.di

import com.huawei.ywhjzb.main.fragment.home.dataSource.BaseDataRemoteDataSource
import com.huawei.ywhjzb.main.fragment.home.repository.BaseDataRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BaseDataRepositoryFactory : Function2<Scope, DefinitionParameters, BaseDataRepository> {
    /**
     * The data source must have a definition reachable from this scope, or get throws; parameters
     * are unused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BaseDataRepository = BaseDataRepository(scope.get<BaseDataRemoteDataSource>())
}
