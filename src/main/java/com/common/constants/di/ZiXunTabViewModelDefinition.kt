/*
 * Supplies Koin with a ZiXunTabViewModel built around its one use case, ListZiXunByLabelUseCase,
 * which is resolved from the calling scope each time invoke runs.
 */
package com.common.constants.di

import com.huawei.ywhjzb.main.fragment.zixun.ziXunTab.viewModel.ZiXunTabViewModel
import com.huawei.ywhjzb.mvvm.usecase.ListZiXunByLabelUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ZiXunTabViewModelDefinition : (Scope, DefinitionParameters) -> ZiXunTabViewModel {
    override fun invoke(scope: Scope, it: DefinitionParameters): ZiXunTabViewModel {
        return ZiXunTabViewModel(
            scope.get<ListZiXunByLabelUseCase>(),
        )
    }
}
