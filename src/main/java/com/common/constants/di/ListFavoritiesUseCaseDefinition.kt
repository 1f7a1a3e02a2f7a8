/*
 * Builds a ListFavoritiesUseCase from the ZiXunRepository in the Koin scope, together with the IO
 * dispatcher.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.repository.ZiXunRepository
import com.huawei.ywhjzb.mvvm.usecase.ListFavoritiesUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ListFavoritiesUseCaseDefinition : Function2<Scope, DefinitionParameters, ListFavoritiesUseCase> {
    /**
     * The parameters are ignored, and scope.get throws if ZiXunRepository is not registered in the
     * scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ListFavoritiesUseCase = ListFavoritiesUseCase(
        scope.get<ZiXunRepository>(),
        Dispatchers.IO
    )
}
