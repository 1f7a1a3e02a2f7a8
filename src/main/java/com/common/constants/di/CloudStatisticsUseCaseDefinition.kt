/*
 * Koin definition that creates a CloudStatisticsUseCase from the YunYingRepository resolved in the
 * scope, passing Dispatchers.IO as the second constructor argument.
 */
package com.common.constants.di

import com.huawei.ywhjzb.main.fragment.yunying.repository.YunYingRepository
import com.huawei.ywhjzb.main.fragment.yunying.usecase.CloudStatisticsUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CloudStatisticsUseCaseDefinition : Function2<Scope, DefinitionParameters, CloudStatisticsUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): CloudStatisticsUseCase {
        // Any definition parameters are dropped; Scope.get throws when YunYingRepository is not
        // registered.
        return CloudStatisticsUseCase(
            scope.get<YunYingRepository>(), Dispatchers.IO
        )
    }
}
