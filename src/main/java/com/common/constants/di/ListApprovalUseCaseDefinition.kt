/*
 * Koin definition that builds a ListApprovalUseCase from the scope's NoticeRepository and
 * Dispatchers.IO; the definition parameters are not used.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.usecase.ListApprovalUseCase
import com.huawei.ywhjzb.tabAndPager.repository.NoticeRepository
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ListApprovalUseCaseDefinition : Function2<Scope, DefinitionParameters, ListApprovalUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ListApprovalUseCase {
        // Scope.get throws if no NoticeRepository definition is available in Koin.
        return ListApprovalUseCase(
            scope.get<NoticeRepository>(), Dispatchers.IO
        )
    }
}
