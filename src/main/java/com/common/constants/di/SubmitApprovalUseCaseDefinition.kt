/*
 * Koin definition that creates a SubmitApprovalUseCase from the NoticeRepository found in the
 * given scope and Dispatchers.IO, ignoring definition parameters.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.usecase.SubmitApprovalUseCase
import com.huawei.ywhjzb.tabAndPager.repository.NoticeRepository
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SubmitApprovalUseCaseDefinition : Function2<Scope, DefinitionParameters, SubmitApprovalUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): SubmitApprovalUseCase {
        // The NoticeRepository lookup throws when Koin has no matching definition.
        return SubmitApprovalUseCase(
            scope.get<NoticeRepository>(), Dispatchers.IO
        )
    }
}
