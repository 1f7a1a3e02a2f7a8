/*
 * Koin definition that assembles a DepartmentDetailViewModel from five use cases, all looked up in
 * the scope Koin passes in. It holds no state of its own.
 */
package com.common.constants.di

import com.huawei.ywhjzb.departmentDetail.DepartmentDetailViewModel
import com.huawei.ywhjzb.main.fragment.yunying.usecase.CloudAllocationUseCase
import com.huawei.ywhjzb.main.fragment.yunying.usecase.CloudStatisticsUseCase
import com.huawei.ywhjzb.mvvm.usecase.ApplicationListUseCase
import com.huawei.ywhjzb.mvvm.usecase.HomeHostListUseCase
import com.huawei.ywhjzb.mvvm.usecase.KsrCountUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DepartmentDetailViewModelDefinition : (Scope, DefinitionParameters) -> DepartmentDetailViewModel {
    override fun invoke(scope: Scope, it: DefinitionParameters): DepartmentDetailViewModel {
        // Arguments are positional, so the list order follows the constructor's parameters; a
        // missing binding for any of them makes get throw.
        return DepartmentDetailViewModel(
            scope.get<CloudStatisticsUseCase>(),
            scope.get<ApplicationListUseCase>(),
            scope.get<CloudAllocationUseCase>(),
            scope.get<HomeHostListUseCase>(),
            scope.get<KsrCountUseCase>(),
        )
    }
}
