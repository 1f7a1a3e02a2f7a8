/*
 * Koin definition for YyApplicationViewModel. Invoke fetches six use cases from the scope and
 * passes them straight to the constructor, leaving the definition parameters unread.
 */
package com.common.constants.di

import com.huawei.ywhjzb.main.fragment.yunying.YyApplicationViewModel
import com.huawei.ywhjzb.main.fragment.yunying.usecase.CloudAllocationUseCase
import com.huawei.ywhjzb.main.fragment.yunying.usecase.CloudStatisticsUseCase
import com.huawei.ywhjzb.mvvm.usecase.BannerUseCase
import com.huawei.ywhjzb.mvvm.usecase.HomeHostListUseCase
import com.huawei.ywhjzb.mvvm.usecase.HostListUseCase
import com.huawei.ywhjzb.mvvm.usecase.KsrCountUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object YyApplicationViewModelDefinition: (Scope, DefinitionParameters) -> YyApplicationViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): YyApplicationViewModel {
        // Unlike the YunYing and department definitions, this one injects HostListUseCase and uses
        // its own argument order. Keep it aligned with this constructor rather than copying a
        // sibling list.
        return YyApplicationViewModel(
            scope.get<CloudStatisticsUseCase>(),
            scope.get<HostListUseCase>(),
            scope.get<CloudAllocationUseCase>(),
            scope.get<HomeHostListUseCase>(),
            scope.get<BannerUseCase>(),
            scope.get<KsrCountUseCase>(),
            )
    }
}
