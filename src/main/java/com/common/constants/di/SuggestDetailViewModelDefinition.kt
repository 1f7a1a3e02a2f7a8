/*
 * Builds a SuggestDetailViewModel for Koin from the SuggestDetailUseCase held in the given scope.
 * The definition parameters are never read.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.usecase.SuggestDetailUseCase
import com.huawei.ywhjzb.suggestDetail.SuggestDetailViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SuggestDetailViewModelDefinition: (Scope, DefinitionParameters) -> SuggestDetailViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SuggestDetailViewModel {
        // Creation fails at this lookup if no SuggestDetailUseCase is registered.
        return SuggestDetailViewModel(
            scope.get<SuggestDetailUseCase>(),
            )
    }
}
