/*
 * Assembles a ResourceListViewModel for Koin from eleven list use cases: the department and
 * application lists, one list per resource kind, and the host list last. Every dependency comes
 * from the scope handed to invoke.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.usecase.ApplicationListUseCase
import com.huawei.ywhjzb.mvvm.usecase.DepartmentListUseCase
import com.huawei.ywhjzb.mvvm.usecase.EIPListUseCase
import com.huawei.ywhjzb.mvvm.usecase.ELBListUseCase
import com.huawei.ywhjzb.mvvm.usecase.EvsListUseCase
import com.huawei.ywhjzb.mvvm.usecase.GroupListUseCase
import com.huawei.ywhjzb.mvvm.usecase.HostListUseCase
import com.huawei.ywhjzb.mvvm.usecase.ImageListUseCase
import com.huawei.ywhjzb.mvvm.usecase.NATListUseCase
import com.huawei.ywhjzb.mvvm.usecase.RDSListUseCase
import com.huawei.ywhjzb.mvvm.usecase.VPCListUseCase
import com.huawei.ywhjzb.resourceList.ResourceListViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * As a Kotlin object implementing the function type, it can be passed wherever Koin expects a
 * definition lambda, and each call to invoke constructs a new view model.
 */
internal object ResourceListViewModelDefinition : (Scope, DefinitionParameters) -> ResourceListViewModel {
    override fun invoke(scope: Scope, it: DefinitionParameters): ResourceListViewModel {
        // The order must match the constructor's eleven parameters.
        return ResourceListViewModel(
            scope.get<DepartmentListUseCase>(),
            scope.get<ApplicationListUseCase>(),
            scope.get<EvsListUseCase>(),
            scope.get<ImageListUseCase>(),
            scope.get<GroupListUseCase>(),
            scope.get<VPCListUseCase>(),
            scope.get<EIPListUseCase>(),
            scope.get<NATListUseCase>(),
            scope.get<ELBListUseCase>(),
            scope.get<RDSListUseCase>(),
            scope.get<HostListUseCase>(),
        )
    }
}
