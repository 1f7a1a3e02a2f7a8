/*
 * Implements Koin's definition function type, so Koin can build an ImageListUseCase, taking its
 * data source from the resolving scope and ignoring any definition parameters.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.mvvm.usecase.ImageListUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ImageListUseCaseDefinition : Function2<Scope, DefinitionParameters, ImageListUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ImageListUseCase {
        // Dispatchers.IO is passed directly rather than looked up from Koin.
        return ImageListUseCase(
            scope.get<ResourceRemoteDataSource>(),
            Dispatchers.IO,
        )
    }
}
