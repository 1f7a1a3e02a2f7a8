/*
 * Koin definition that constructs an ApplicationRemoteDataSource with no arguments; the scope and
 * definition parameters go unused.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.dataSource.ApplicationRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ApplicationRemoteDataSourceDefinition : Function2<Scope, DefinitionParameters, ApplicationRemoteDataSource> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ApplicationRemoteDataSource {
        // No lookup in the scope happens, so this step cannot fail on resolution.
        return ApplicationRemoteDataSource()
    }
}
