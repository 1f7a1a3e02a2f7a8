/*
 * Koin definition that builds a NoticeTabViewModel from the NoticeListUseCase resolved in the
 * scope. No dispatcher is passed, definition parameters are ignored, and resolution fails if
 * NoticeListUseCase has no definition.
 */
package com.common.constants.di

import com.huawei.ywhjzb.tabAndPager.NoticeTabViewModel
import com.huawei.ywhjzb.tabAndPager.usecase.NoticeListUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NoticeTabViewModelDefinition :
    Function2<Scope, DefinitionParameters, NoticeTabViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NoticeTabViewModel = NoticeTabViewModel(
        scope.get<NoticeListUseCase>(),
    )
}
