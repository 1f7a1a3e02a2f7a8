/*
 * Builds an ApplicationDetailViewModel for Koin from five use cases pulled out of the calling
 * scope. The object is the definition function itself and keeps no state.
 */
package com.common.constants.di

import com.huawei.ywhjzb.applicationDetail.ApplicationDetailViewModel
import com.huawei.ywhjzb.main.fragment.yunying.usecase.CloudAllocationUseCase
import com.huawei.ywhjzb.main.fragment.yunying.usecase.CloudStatisticsUseCase
import com.huawei.ywhjzb.mvvm.usecase.HomeHostListUseCase
import com.huawei.ywhjzb.mvvm.usecase.HostListUseCase
import com.huawei.ywhjzb.mvvm.usecase.KsrCountUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ApplicationDetailViewModelDefinition : (Scope, DefinitionParameters) -> ApplicationDetailViewModel {
    override fun invoke(scope: Scope, it: DefinitionParameters): ApplicationDetailViewModel {
        // Each get runs in argument order, and a use case with no definition in the scope makes
        // Koin throw before the constructor runs.
        return ApplicationDetailViewModel(
            scope.get<CloudStatisticsUseCase>(),
            scope.get<CloudAllocationUseCase>(),
            scope.get<HostListUseCase>(),
            scope.get<HomeHostListUseCase>(),
            scope.get<KsrCountUseCase>(),
        )
    }
}
