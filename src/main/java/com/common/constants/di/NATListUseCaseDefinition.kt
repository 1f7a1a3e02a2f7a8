/*
 * Implements Koin's definition function type, so Koin can build a NATListUseCase, taking its data
 * source from the resolving scope and ignoring any definition parameters.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.mvvm.usecase.NATListUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NATListUseCaseDefinition : Function2<Scope, DefinitionParameters, NATListUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NATListUseCase {
        // Dispatchers.IO is passed directly rather than looked up from Koin.
        return NATListUseCase(
            scope.get<ResourceRemoteDataSource>(),
            Dispatchers.IO,
        )
    }
}
