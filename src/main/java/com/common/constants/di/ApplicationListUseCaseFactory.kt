/*
 * Builds an ApplicationListUseCase for Koin from the scope's ApplicationRepository plus the IO
 * dispatcher; any definition parameters passed in are ignored.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.repository.ApplicationRepository
import com.huawei.ywhjzb.mvvm.usecase.ApplicationListUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ApplicationListUseCaseFactory : Function2<Scope, DefinitionParameters, ApplicationListUseCase> {
    /**
     * Koin's get throws if no ApplicationRepository definition is visible from this scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ApplicationListUseCase =
        ApplicationListUseCase(scope.get<ApplicationRepository>(), Dispatchers.IO)
}
