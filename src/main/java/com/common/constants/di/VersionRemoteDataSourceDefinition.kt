/*
 * Implements Koin's definition function type, supplying a VersionRemoteDataSource built with its
 * no-argument constructor, so it reads nothing from the scope or the parameters.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.dataSource.VersionRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VersionRemoteDataSourceDefinition : Function2<Scope, DefinitionParameters, VersionRemoteDataSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VersionRemoteDataSource {
        return VersionRemoteDataSource()
    }
}
