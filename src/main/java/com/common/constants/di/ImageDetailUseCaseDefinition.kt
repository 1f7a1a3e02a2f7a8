/*
 * Implements Koin's definition function type, so Koin can build an ImageDetailUseCase, taking its
 * data source from the resolving scope and ignoring any definition parameters.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.mvvm.usecase.ImageDetailUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ImageDetailUseCaseDefinition : Function2<Scope, DefinitionParameters, ImageDetailUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ImageDetailUseCase {
        // Resolution fails here if the scope cannot provide a ResourceRemoteDataSource instance.
        return ImageDetailUseCase(
            scope.get<ResourceRemoteDataSource>(),
            Dispatchers.IO,
        )
    }
}
