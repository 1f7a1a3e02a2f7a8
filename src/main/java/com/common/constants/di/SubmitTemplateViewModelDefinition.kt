/*
 * Koin definition creating a SubmitTemplateViewModel from the use cases that create templates,
 * fetch a task's detail and list a task's servers.
 */
package com.common.constants.di

import com.huawei.ywhjzb.createTemplate.SubmitTemplateViewModel
import com.huawei.ywhjzb.mvvm.usecase.CreateTemplateUseCase
import com.huawei.ywhjzb.mvvm.usecase.GetTaskDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListTaskServersUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SubmitTemplateViewModelDefinition : (Scope, DefinitionParameters) -> SubmitTemplateViewModel {
    override fun invoke(scope: Scope, it: DefinitionParameters): SubmitTemplateViewModel {
        // All three come from the scope in this order, and a missing one makes get throw.
        return SubmitTemplateViewModel(
            scope.get<CreateTemplateUseCase>(),
            scope.get<GetTaskDetailUseCase>(),
            scope.get<ListTaskServersUseCase>(),
        )
    }
}
