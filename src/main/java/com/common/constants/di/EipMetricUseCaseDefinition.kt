/*
 * Implements Koin's definition function type, so Koin can build an EipMetricUseCase, taking its
 * data source from the resolving scope and ignoring any definition parameters.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.mvvm.usecase.EipMetricUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EipMetricUseCaseDefinition : Function2<Scope, DefinitionParameters, EipMetricUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EipMetricUseCase {
        // Resolution fails here if the scope cannot provide a ResourceRemoteDataSource.
        return EipMetricUseCase(
            scope.get<ResourceRemoteDataSource>(),
            Dispatchers.IO,
        )
    }
}
