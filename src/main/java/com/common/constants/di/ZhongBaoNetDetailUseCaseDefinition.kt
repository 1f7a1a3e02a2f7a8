/*
 * Koin definition that builds a ZhongBaoNetDetailUseCase from the ZhongBaoRepository resolved in
 * the scope, passing Dispatchers.IO as the second argument.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.repository.ZhongBaoRepository
import com.huawei.ywhjzb.mvvm.usecase.ZhongBaoNetDetailUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ZhongBaoNetDetailUseCaseDefinition : Function2<Scope, DefinitionParameters, ZhongBaoNetDetailUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ZhongBaoNetDetailUseCase {
        // Definition parameters are dropped; Scope.get throws if ZhongBaoRepository is not
        // registered.
        return ZhongBaoNetDetailUseCase(
            scope.get<ZhongBaoRepository>(), Dispatchers.IO
        )
    }
}
