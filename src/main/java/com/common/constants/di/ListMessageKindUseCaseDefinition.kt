/*
 * Builds a ListMessageKindUseCase from the tabAndPager NoticeRepository resolved in the Koin
 * scope, plus the IO dispatcher.
 */
package com.common.constants.di

import com.huawei.ywhjzb.tabAndPager.repository.NoticeRepository
import com.huawei.ywhjzb.tabAndPager.usecase.ListMessageKindUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ListMessageKindUseCaseDefinition : Function2<Scope, DefinitionParameters, ListMessageKindUseCase> {
    /**
     * The parameters go unused, and scope.get fails if no NoticeRepository is bound.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ListMessageKindUseCase = ListMessageKindUseCase(
        scope.get<NoticeRepository>(),
        Dispatchers.IO
    )
}
