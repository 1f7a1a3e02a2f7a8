/*
 * Koin definition that builds an AccountDetailUseCase from the NoticeRepository resolved in the
 * given scope plus Dispatchers.IO; the definition parameters are ignored.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.usecase.AccountDetailUseCase
import com.huawei.ywhjzb.tabAndPager.repository.NoticeRepository
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AccountDetailUseCaseDefinition : Function2<Scope, DefinitionParameters, AccountDetailUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): AccountDetailUseCase {
        // Scope.get throws if no NoticeRepository definition is registered with Koin.
        return AccountDetailUseCase(
            scope.get<NoticeRepository>(), Dispatchers.IO
        )
    }
}
