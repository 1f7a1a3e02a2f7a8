/*
 * Koin definition that creates a ZhongBaoUsageUseCase from the scope's ZhongBaoRepository and
 * Dispatchers.IO, without reading any definition parameters.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.repository.ZhongBaoRepository
import com.huawei.ywhjzb.mvvm.usecase.ZhongBaoUsageUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ZhongBaoUsageUseCaseDefinition : Function2<Scope, DefinitionParameters, ZhongBaoUsageUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ZhongBaoUsageUseCase {
        // Scope.get throws if Koin holds no ZhongBaoRepository definition.
        return ZhongBaoUsageUseCase(
            scope.get<ZhongBaoRepository>(), Dispatchers.IO
        )
    }
}
