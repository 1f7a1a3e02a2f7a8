/*
 * Koin definition that builds a NatDetailUseCase from the scope's ResourceRemoteDataSource and the
 * IO dispatcher, ignoring any definition parameters.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.mvvm.usecase.NatDetailUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NatDetailUseCaseDefinition :
    Function2<Scope, DefinitionParameters, NatDetailUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NatDetailUseCase {
        val rds: ResourceRemoteDataSource = scope.get()
        // Dispatchers.IO is a shared global pool, so nothing here has to create or close a
        // dispatcher.
        val dispatcher = Dispatchers.IO
        return NatDetailUseCase(rds, dispatcher)
    }
}
