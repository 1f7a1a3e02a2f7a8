/*
 * Koin definition that builds a GetMyCountUseCase from the scope's ZiXunRepository and
 * Dispatchers.IO; definition parameters are never read.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.repository.ZiXunRepository
import com.huawei.ywhjzb.mvvm.usecase.GetMyCountUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetMyCountUseCaseDefinition : Function2<Scope, DefinitionParameters, GetMyCountUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetMyCountUseCase {
        // Scope.get throws if Koin holds no ZiXunRepository definition.
        return GetMyCountUseCase(
            scope.get<ZiXunRepository>(), Dispatchers.IO
        )
    }
}
