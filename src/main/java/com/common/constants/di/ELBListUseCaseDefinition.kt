/*
 * Implements Koin's definition function type, so Koin can build an ELBListUseCase, taking its data
 * source from the resolving scope and ignoring any definition parameters.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.mvvm.usecase.ELBListUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ELBListUseCaseDefinition : Function2<Scope, DefinitionParameters, ELBListUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ELBListUseCase {
        // Resolution fails here if the scope cannot provide a ResourceRemoteDataSource.
        return ELBListUseCase(
            scope.get<ResourceRemoteDataSource>(),
            Dispatchers.IO,
        )
    }
}
