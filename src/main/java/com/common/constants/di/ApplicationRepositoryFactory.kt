/*
 * Wraps the ApplicationRemoteDataSource resolved from the Koin scope in a new
 * ApplicationRepository, ignoring definition parameters.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.dataSource.ApplicationRemoteDataSource
import com.huawei.ywhjzb.mvvm.repository.ApplicationRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ApplicationRepositoryFactory : Function2<Scope, DefinitionParameters, ApplicationRepository> {
    /**
     * Resolution fails when the scope has no ApplicationRemoteDataSource definition.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ApplicationRepository =
        ApplicationRepository(scope.get<ApplicationRemoteDataSource>())
}
