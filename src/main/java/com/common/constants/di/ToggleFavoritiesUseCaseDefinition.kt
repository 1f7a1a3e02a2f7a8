/*
 * Builds a ToggleFavoritiesUseCase from the scope's ZiXunRepository and the IO dispatcher, as a
 * Koin definition function.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.repository.ZiXunRepository
import com.huawei.ywhjzb.mvvm.usecase.ToggleFavoritiesUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ToggleFavoritiesUseCaseDefinition : Function2<Scope, DefinitionParameters, ToggleFavoritiesUseCase> {
    /**
     * The parameters are never read, and scope.get throws if ZiXunRepository cannot be resolved.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ToggleFavoritiesUseCase = ToggleFavoritiesUseCase(
        scope.get<ZiXunRepository>(),
        Dispatchers.IO
    )
}
