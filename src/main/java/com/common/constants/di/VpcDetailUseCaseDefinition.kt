/*
 * Koin definition that builds a VpcDetailUseCase from the scope's ResourceRemoteDataSource and the
 * IO dispatcher, ignoring any definition parameters.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.mvvm.usecase.VpcDetailUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VpcDetailUseCaseDefinition :
    Function2<Scope, DefinitionParameters, VpcDetailUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VpcDetailUseCase {
        // Resolved from the scope passed to invoke, not captured when this object is created.
        val rds: ResourceRemoteDataSource = scope.get()
        val dispatcher = Dispatchers.IO
        return VpcDetailUseCase(rds, dispatcher)
    }
}
