/*
 * Koin definition that builds an RdsUsageUseCase from the scope's ResourceRemoteDataSource and the
 * IO dispatcher, ignoring any definition parameters.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.mvvm.usecase.RdsUsageUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RdsUsageUseCaseDefinition :
    Function2<Scope, DefinitionParameters, RdsUsageUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RdsUsageUseCase {
        // Looked up on every invoke, so the call throws if no ResourceRemoteDataSource definition
        // is reachable from this scope.
        val rds: ResourceRemoteDataSource = scope.get()
        val dispatcher = Dispatchers.IO
        return RdsUsageUseCase(rds, dispatcher)
    }
}
