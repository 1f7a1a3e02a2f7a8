/*
 * Builds a LoginRepository around the LoginRemoteDataSource resolved from the Koin scope;
 * definition parameters are unused.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.dataSource.LoginRemoteDataSource
import com.huawei.ywhjzb.mvvm.repository.LoginRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoginRepositoryFactory : Function2<Scope, DefinitionParameters, LoginRepository> {
    /**
     * Resolution fails if LoginRemoteDataSource has no definition.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoginRepository =
        LoginRepository(scope.get<LoginRemoteDataSource>())
}
