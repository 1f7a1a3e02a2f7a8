/*
 * Koin definition that creates a NoticeListUseCase from the NoticeRepository resolved in the scope
 * plus Dispatchers.IO, ignoring any definition parameters.
 */
package com.common.constants.di

import com.huawei.ywhjzb.tabAndPager.repository.NoticeRepository
import com.huawei.ywhjzb.tabAndPager.usecase.NoticeListUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NoticeListUseCaseDefinition : Function2<Scope, DefinitionParameters, NoticeListUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): NoticeListUseCase {
        // Resolution throws when Koin has no NoticeRepository definition registered.
        return NoticeListUseCase(
            scope.get<NoticeRepository>(), Dispatchers.IO
        )
    }
}
