/*
 * Implements Koin's definition function type, so Koin can build a ListServerEIPUseCase, taking its
 * data source from the resolving scope and ignoring any definition parameters.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.mvvm.usecase.ListServerEIPUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ListServerEIPUseCaseDefinition : Function2<Scope, DefinitionParameters, ListServerEIPUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ListServerEIPUseCase {
        // Resolution fails here if the scope cannot provide a ResourceRemoteDataSource instance.
        return ListServerEIPUseCase(
            scope.get<ResourceRemoteDataSource>(),
            Dispatchers.IO,
        )
    }
}
