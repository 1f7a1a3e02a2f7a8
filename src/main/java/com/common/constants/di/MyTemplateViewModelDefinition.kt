/*
 * Koin definition for MyTemplateViewModel, fed the template-listing and task-deleting use cases
 * taken from the given scope.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.usecase.DeleteTaskUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListTemplateUseCase
import com.huawei.ywhjzb.myTemplate.MyTemplateViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MyTemplateViewModelDefinition : (Scope, DefinitionParameters) -> MyTemplateViewModel {
    override fun invoke(scope: Scope, it: DefinitionParameters): MyTemplateViewModel {
        // Order follows the constructor, with listing first and deletion second.
        return MyTemplateViewModel(
            scope.get<ListTemplateUseCase>(),
            scope.get<DeleteTaskUseCase>(),
        )
    }
}
