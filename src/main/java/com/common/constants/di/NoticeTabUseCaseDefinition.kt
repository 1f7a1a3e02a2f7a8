/*
 * Koin definition that builds a NoticeTabUseCase from the scope's NoticeRepository and
 * Dispatchers.IO; definition parameters are not read.
 */
package com.common.constants.di

import com.huawei.ywhjzb.tabAndPager.repository.NoticeRepository
import com.huawei.ywhjzb.tabAndPager.usecase.NoticeTabUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NoticeTabUseCaseDefinition : Function2<Scope, DefinitionParameters, NoticeTabUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): NoticeTabUseCase {
        // Scope.get throws if NoticeRepository is missing from the loaded Koin modules.
        return NoticeTabUseCase(
            scope.get<NoticeRepository>(), Dispatchers.IO
        )
    }
}
