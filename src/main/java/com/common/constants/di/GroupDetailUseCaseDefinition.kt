/*
 * Koin definition that builds a GroupDetailUseCase from the scope's ResourceRemoteDataSource and
 * the IO dispatcher, ignoring any definition parameters.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.mvvm.usecase.GroupDetailUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GroupDetailUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GroupDetailUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GroupDetailUseCase {
        val rds: ResourceRemoteDataSource = scope.get()
        // The use case gets its dispatcher injected here instead of picking one itself.
        val dispatcher = Dispatchers.IO
        return GroupDetailUseCase(rds, dispatcher)
    }
}
