/*
 * Koin definition that builds a FavoritiesListViewModel from the ListFavoritiesUseCase found in
 * the scope, ignoring any definition parameters.
 */
package com.common.constants.di

import com.huawei.ywhjzb.favorities.FavoritiesListViewModel
import com.huawei.ywhjzb.mvvm.usecase.ListFavoritiesUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FavoritiesListViewModelDefinition: (Scope, DefinitionParameters) -> FavoritiesListViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FavoritiesListViewModel {
        // The lookup runs on every invoke, so the caller's scope decides which instance is
        // injected.
        return FavoritiesListViewModel(
            scope.get<ListFavoritiesUseCase>(),
            )
    }
}
