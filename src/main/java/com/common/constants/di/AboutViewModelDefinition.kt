/*
 * Builds an AboutViewModel for Koin by resolving its only use case, LastVersionsUseCase, from the
 * given scope. The definition parameters are never read.
 */
package com.common.constants.di

import com.huawei.ywhjzb.about.AboutViewModel
import com.huawei.ywhjzb.mvvm.usecase.LastVersionsUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AboutViewModelDefinition: (Scope, DefinitionParameters) -> AboutViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AboutViewModel {
        return AboutViewModel(
            scope.get<LastVersionsUseCase>()
        )
    }
}
