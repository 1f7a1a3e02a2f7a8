/*
 * Koin definition that assembles a CloudAllocationUseCase from the YunYingRepository found in the
 * given scope and Dispatchers.IO; definition parameters are not consulted.
 */
package com.common.constants.di

import com.huawei.ywhjzb.main.fragment.yunying.repository.YunYingRepository
import com.huawei.ywhjzb.main.fragment.yunying.usecase.CloudAllocationUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CloudAllocationUseCaseDefinition : Function2<Scope, DefinitionParameters, CloudAllocationUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): CloudAllocationUseCase {
        // Scope.get throws if YunYingRepository has not been declared in a loaded Koin module.
        return CloudAllocationUseCase(
            scope.get<YunYingRepository>(), Dispatchers.IO
        )
    }
}
