/*
 * Supplies Koin with a HomeViewModel. Invoke looks up seven use cases in the passed scope and
 * hands them to the view model in constructor order. The definition parameters go unused.
 */
package com.common.constants.di

import com.huawei.ywhjzb.main.fragment.home.HomeViewModel
import com.huawei.ywhjzb.main.fragment.yunying.usecase.CloudStatisticsUseCase
import com.huawei.ywhjzb.mvvm.usecase.BannerUseCase
import com.huawei.ywhjzb.mvvm.usecase.GetRegionConfigUseCase
import com.huawei.ywhjzb.mvvm.usecase.HomeLast7UseCase
import com.huawei.ywhjzb.mvvm.usecase.HomeZhongBaoUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListNoticeUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListZiXunByLabelUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HomeViewModelDefinition : (Scope, DefinitionParameters) -> HomeViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HomeViewModel {
        // Arguments are positional, so this list must follow the HomeViewModel constructor order.
        // A use case missing from the scope makes its lookup, and so the whole creation, fail.
        return HomeViewModel(
            scope.get<CloudStatisticsUseCase>(),
            scope.get<ListZiXunByLabelUseCase>(),
            scope.get<ListNoticeUseCase>(),
            scope.get<HomeLast7UseCase>(),
            scope.get<BannerUseCase>(),
            scope.get<GetRegionConfigUseCase>(),
            scope.get<HomeZhongBaoUseCase>(),
        )
    }
}
