/*
 * Implements Koin's definition function type, so Koin can build an RDSListUseCase, taking its data
 * source from the resolving scope and ignoring any definition parameters.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.mvvm.usecase.RDSListUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RDSListUseCaseDefinition : Function2<Scope, DefinitionParameters, RDSListUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RDSListUseCase {
        // Resolution fails here if the scope cannot provide a ResourceRemoteDataSource.
        return RDSListUseCase(
            scope.get<ResourceRemoteDataSource>(),
            Dispatchers.IO,
        )
    }
}
