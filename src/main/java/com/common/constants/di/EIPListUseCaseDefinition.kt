/*
 * Implements Koin's definition function type, so Koin can build an EIPListUseCase, taking its data
 * source from the resolving scope and ignoring any definition parameters.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.mvvm.usecase.EIPListUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EIPListUseCaseDefinition : Function2<Scope, DefinitionParameters, EIPListUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EIPListUseCase {
        // Dispatchers.IO is passed directly rather than looked up from Koin.
        return EIPListUseCase(
            scope.get<ResourceRemoteDataSource>(),
            Dispatchers.IO,
        )
    }
}
