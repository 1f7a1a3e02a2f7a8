/*
 * Koin definition that constructs a HaveNewMessageUseCase from the BaseDataRepository resolved in
 * the given scope and Dispatchers.IO, ignoring definition parameters.
 */
package com.common.constants.di

import com.huawei.ywhjzb.main.fragment.home.repository.BaseDataRepository
import com.huawei.ywhjzb.main.fragment.home.usecase.HaveNewMessageUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HaveNewMessageUseCaseDefinition : Function2<Scope, DefinitionParameters, HaveNewMessageUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): HaveNewMessageUseCase {
        // BaseDataRepository must be declared in a loaded Koin module, or this lookup throws.
        return HaveNewMessageUseCase(
            scope.get<BaseDataRepository>(), Dispatchers.IO
        )
    }
}
