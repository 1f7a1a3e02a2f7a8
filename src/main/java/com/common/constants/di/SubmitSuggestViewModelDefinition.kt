/*
 * Koin definition that wires a SubmitSuggestViewModel with SubmitSuggestUseCase and
 * NoticeTabUseCase, both resolved from the caller's scope.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.usecase.SubmitSuggestUseCase
import com.huawei.ywhjzb.submitSuggest.SubmitSuggestViewModel
import com.huawei.ywhjzb.tabAndPager.usecase.NoticeTabUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SubmitSuggestViewModelDefinition: (Scope, DefinitionParameters) -> SubmitSuggestViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SubmitSuggestViewModel {
        // Both lookups run before the constructor does, so a missing registration stops creation.
        return SubmitSuggestViewModel(
            scope.get<SubmitSuggestUseCase>(),
            scope.get<NoticeTabUseCase>(),
            )
    }
}
