/*
 * Creates a MultiSelectHostViewModel for Koin, resolving the host, department and application list
 * use cases from the scope on each call.
 */
package com.common.constants.di

import com.huawei.ywhjzb.multiSelectHost.MultiSelectHostViewModel
import com.huawei.ywhjzb.mvvm.usecase.ApplicationListUseCase
import com.huawei.ywhjzb.mvvm.usecase.DepartmentListUseCase
import com.huawei.ywhjzb.mvvm.usecase.HostListUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MultiSelectHostViewModelDefinition : (Scope, DefinitionParameters) -> MultiSelectHostViewModel {
    override fun invoke(scope: Scope, it: DefinitionParameters): MultiSelectHostViewModel {
        // If the scope lacks any of these bindings, get throws and no view model is returned.
        return MultiSelectHostViewModel(
            scope.get<HostListUseCase>(),
            scope.get<DepartmentListUseCase>(),
            scope.get<ApplicationListUseCase>(),
        )
    }
}
