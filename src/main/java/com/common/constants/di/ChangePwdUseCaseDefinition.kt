/*
 * Builds a ChangePwdUseCase by resolving LoginRepository from the Koin scope and pairing it with
 * the IO dispatcher.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.repository.LoginRepository
import com.huawei.ywhjzb.mvvm.usecase.ChangePwdUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChangePwdUseCaseDefinition : Function2<Scope, DefinitionParameters, ChangePwdUseCase> {
    /**
     * Parameters are ignored, and scope.get fails if the scope has no LoginRepository binding.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ChangePwdUseCase = ChangePwdUseCase(
        scope.get<LoginRepository>(),
        Dispatchers.IO
    )
}
