/*
 * Builds a YunYingViewModel for Koin from six use cases resolved in the passed scope. They cover
 * cloud statistics and allocation, departments, host lists, banners and KsrCountUseCase.
 * Definition parameters are unused.
 */
package com.common.constants.di

import com.huawei.ywhjzb.main.fragment.yunying.YunYingViewModel
import com.huawei.ywhjzb.main.fragment.yunying.usecase.CloudAllocationUseCase
import com.huawei.ywhjzb.main.fragment.yunying.usecase.CloudStatisticsUseCase
import com.huawei.ywhjzb.mvvm.usecase.BannerUseCase
import com.huawei.ywhjzb.mvvm.usecase.DepartmentListUseCase
import com.huawei.ywhjzb.mvvm.usecase.HomeHostListUseCase
import com.huawei.ywhjzb.mvvm.usecase.KsrCountUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object YunYingViewModelDefinition:(Scope, DefinitionParameters) -> YunYingViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): YunYingViewModel {
        // Arguments are positional, so this order must track the YunYingViewModel constructor.
        // Each lookup needs a registration in the scope, or creation fails.
        return YunYingViewModel(
            scope.get<CloudStatisticsUseCase>(),
            scope.get<CloudAllocationUseCase>(),
            scope.get<DepartmentListUseCase>(),
            scope.get<HomeHostListUseCase>(),
            scope.get<KsrCountUseCase>(),
            scope.get<BannerUseCase>(),
            )
    }
}
