/*
 * Koin definition that builds a SplashViewModel from RefreshUserInfoUseCase,
 * LastVersionsSplashUseCase and ListRegionUseCase, each resolved from the scope by its reified
 * type.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.usecase.LastVersionsSplashUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListRegionUseCase
import com.huawei.ywhjzb.mvvm.usecase.RefreshUserInfoUseCase
import com.huawei.ywhjzb.splash.SplashViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SplashViewModelDefinition :
    Function2<Scope, DefinitionParameters, SplashViewModel> {
    /**
     * Arguments are resolved left to right in constructor order, and one missing definition aborts
     * the whole construction.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SplashViewModel = SplashViewModel(
        scope.get<RefreshUserInfoUseCase>(),
        scope.get<LastVersionsSplashUseCase>(),
        scope.get<ListRegionUseCase>(),
    )
}
