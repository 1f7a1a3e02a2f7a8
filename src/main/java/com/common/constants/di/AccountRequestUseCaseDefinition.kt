/*
 * Koin definition that creates an AccountRequestUseCase from the scope's NoticeRepository and
 * Dispatchers.IO, without reading any definition parameters.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.usecase.AccountRequestUseCase
import com.huawei.ywhjzb.tabAndPager.repository.NoticeRepository
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AccountRequestUseCaseDefinition : Function2<Scope, DefinitionParameters, AccountRequestUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): AccountRequestUseCase {
        // Resolution of NoticeRepository fails with an exception when Koin has no definition for
        // it.
        return AccountRequestUseCase(
            scope.get<NoticeRepository>(), Dispatchers.IO
        )
    }
}
