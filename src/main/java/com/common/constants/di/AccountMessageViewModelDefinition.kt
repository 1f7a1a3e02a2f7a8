/*
 * Koin definition that builds an AccountMessageViewModel and resolves its single constructor
 * dependency from the scope.
 */
package com.common.constants.di

import com.huawei.ywhjzb.accountRequest.AccountMessageViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val accountMessageViewModelDefinition: Scope.(DefinitionParameters) -> AccountMessageViewModel
    get() = {
        AccountMessageViewModel(get())
    }
