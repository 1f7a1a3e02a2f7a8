/*
 * Koin definition that builds a CloudResourceUseCase from the scope's YunYingRepository and
 * Dispatchers.IO, ignoring the definition parameters it receives.
 */
package com.common.constants.di

import com.huawei.ywhjzb.main.fragment.yunying.repository.YunYingRepository
import com.huawei.ywhjzb.main.fragment.yunying.usecase.CloudResourceUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CloudResourceUseCaseDefinition : Function2<Scope, DefinitionParameters, CloudResourceUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): CloudResourceUseCase {
        // Needs a YunYingRepository definition in Koin, or resolution throws here.
        return CloudResourceUseCase(
            scope.get<YunYingRepository>(), Dispatchers.IO
        )
    }
}
