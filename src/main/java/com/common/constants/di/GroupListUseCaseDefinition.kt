/*
 * Implements Koin's definition function type, so Koin can build a GroupListUseCase, taking its
 * data source from the resolving scope and ignoring any definition parameters.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.mvvm.usecase.GroupListUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GroupListUseCaseDefinition : Function2<Scope, DefinitionParameters, GroupListUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GroupListUseCase {
        // Dispatchers.IO is passed directly rather than looked up from Koin.
        return GroupListUseCase(
            scope.get<ResourceRemoteDataSource>(),
            Dispatchers.IO,
        )
    }
}
