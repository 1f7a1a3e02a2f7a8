/*
 * Koin definition for YyDepartmentViewModel, assembled from six use cases looked up in the given
 * scope. The definition parameters passed in are not used.
 */
package com.common.constants.di

import com.huawei.ywhjzb.main.fragment.yunying.YyDepartmentViewModel
import com.huawei.ywhjzb.main.fragment.yunying.usecase.CloudAllocationUseCase
import com.huawei.ywhjzb.main.fragment.yunying.usecase.CloudStatisticsUseCase
import com.huawei.ywhjzb.mvvm.usecase.ApplicationListUseCase
import com.huawei.ywhjzb.mvvm.usecase.BannerUseCase
import com.huawei.ywhjzb.mvvm.usecase.HomeHostListUseCase
import com.huawei.ywhjzb.mvvm.usecase.KsrCountUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object YyDepartmentViewModelDefinition: (Scope, DefinitionParameters) -> YyDepartmentViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): YyDepartmentViewModel {
        // ApplicationListUseCase is second here, the slot where the application view model takes
        // HostListUseCase. The order is positional and must follow this constructor, and an
        // unregistered use case makes creation fail.
        return YyDepartmentViewModel(
            scope.get<CloudStatisticsUseCase>(),
            scope.get<ApplicationListUseCase>(),
            scope.get<CloudAllocationUseCase>(),
            scope.get<HomeHostListUseCase>(),
            scope.get<KsrCountUseCase>(),
            scope.get<BannerUseCase>(),
            )
    }
}
