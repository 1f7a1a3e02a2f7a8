/*
 * Gives Koin a BaseDataRemoteDataSource built with no arguments, so nothing is resolved from the
 * scope.
 */
package com.common.constants.di

import com.huawei.ywhjzb.main.fragment.home.dataSource.BaseDataRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BaseDataRemoteDataSourceFactory : Function2<Scope, DefinitionParameters, BaseDataRemoteDataSource> {
    /**
     * Each call makes a new instance; sharing depends on how this definition is registered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BaseDataRemoteDataSource = BaseDataRemoteDataSource()
}
