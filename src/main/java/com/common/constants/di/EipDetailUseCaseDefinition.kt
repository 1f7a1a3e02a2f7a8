/*
 * Implements Koin's definition function type, so Koin can build an EipDetailUseCase, taking its
 * data source from the resolving scope and ignoring any definition parameters.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.mvvm.usecase.EipDetailUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EipDetailUseCaseDefinition : Function2<Scope, DefinitionParameters, EipDetailUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EipDetailUseCase {
        // Dispatchers.IO is passed directly rather than looked up from Koin.
        return EipDetailUseCase(
            scope.get<ResourceRemoteDataSource>(),
            Dispatchers.IO,
        )
    }
}
