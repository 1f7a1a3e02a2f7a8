/*
 * Implements Koin's definition function type, so Koin can build a VPCListUseCase, taking its data
 * source from the resolving scope and ignoring any definition parameters.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.mvvm.usecase.VPCListUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VPCListUseCaseDefinition : Function2<Scope, DefinitionParameters, VPCListUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VPCListUseCase {
        // Resolution fails here if the scope cannot provide a ResourceRemoteDataSource.
        return VPCListUseCase(
            scope.get<ResourceRemoteDataSource>(),
            Dispatchers.IO,
        )
    }
}
