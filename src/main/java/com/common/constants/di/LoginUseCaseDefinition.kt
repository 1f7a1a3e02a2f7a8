/*
 * Builds a LoginUseCase by resolving LoginRepository from the Koin scope and supplying the IO
 * dispatcher.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.repository.LoginRepository
import com.huawei.ywhjzb.mvvm.usecase.LoginUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoginUseCaseDefinition : Function2<Scope, DefinitionParameters, LoginUseCase> {
    /**
     * The parameters are unused, and a missing LoginRepository binding makes scope.get throw.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoginUseCase = LoginUseCase(
        scope.get<LoginRepository>(),
        Dispatchers.IO
    )
}
