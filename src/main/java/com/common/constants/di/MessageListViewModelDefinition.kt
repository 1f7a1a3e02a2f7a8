/*
 * Creates a MessageListViewModel for Koin from three use cases taken from the scope, for message
 * kinds, versions and notices. Definition parameters are ignored.
 */
package com.common.constants.di

import com.huawei.ywhjzb.message.MessageListViewModel
import com.huawei.ywhjzb.mvvm.usecase.ListNoticeUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListVersionsUseCase
import com.huawei.ywhjzb.tabAndPager.usecase.ListMessageKindUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MessageListViewModelDefinition: (Scope, DefinitionParameters) -> MessageListViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MessageListViewModel {
        // The order must match the constructor's parameters, since arguments are passed by
        // position.
        return MessageListViewModel(
            scope.get<ListMessageKindUseCase>(),
            scope.get<ListVersionsUseCase>(),
            scope.get<ListNoticeUseCase>(),
            )
    }
}
