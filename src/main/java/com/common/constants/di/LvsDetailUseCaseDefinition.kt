/*
 * Koin definition that builds an LvsDetailUseCase from the scope's ResourceRemoteDataSource and
 * the IO dispatcher, ignoring any definition parameters.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.mvvm.usecase.LvsDetailUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LvsDetailUseCaseDefinition :
    Function2<Scope, DefinitionParameters, LvsDetailUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LvsDetailUseCase {
        // Resolved from the scope passed to invoke, not captured when this object is created.
        val rds: ResourceRemoteDataSource = scope.get()
        val dispatcher = Dispatchers.IO
        return LvsDetailUseCase(rds, dispatcher)
    }
}
