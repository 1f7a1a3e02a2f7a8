/*
 * Koin definition that builds a TabAndPagerViewModel from the NoticeTabUseCase resolved in the
 * scope. Definition parameters are ignored, and resolution fails if NoticeTabUseCase has no
 * definition.
 */
package com.common.constants.di

import com.huawei.ywhjzb.tabAndPager.TabAndPagerViewModel
import com.huawei.ywhjzb.tabAndPager.usecase.NoticeTabUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TabAndPagerViewModelDefinition :
    Function2<Scope, DefinitionParameters, TabAndPagerViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TabAndPagerViewModel =
        TabAndPagerViewModel(
            scope.get<NoticeTabUseCase>(),
        )
}
