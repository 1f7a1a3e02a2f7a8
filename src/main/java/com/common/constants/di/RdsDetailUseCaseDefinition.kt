/*
 * Implements Koin's definition function type, so Koin can build an RdsDetailUseCase, taking its
 * data source from the resolving scope and ignoring any definition parameters.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.mvvm.usecase.RdsDetailUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RdsDetailUseCaseDefinition : Function2<Scope, DefinitionParameters, RdsDetailUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RdsDetailUseCase {
        // Dispatchers.IO is passed directly rather than looked up from Koin.
        return RdsDetailUseCase(
            scope.get<ResourceRemoteDataSource>(),
            Dispatchers.IO,
        )
    }
}
