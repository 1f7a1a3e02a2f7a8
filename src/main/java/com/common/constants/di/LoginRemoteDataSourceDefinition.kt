/*
 * Implements Koin's definition function type, supplying a LoginRemoteDataSource built with its
 * no-argument constructor, so it reads nothing from the scope or the parameters.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.dataSource.LoginRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoginRemoteDataSourceDefinition : Function2<Scope, DefinitionParameters, LoginRemoteDataSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoginRemoteDataSource {
        return LoginRemoteDataSource()
    }
}
