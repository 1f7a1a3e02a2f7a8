/*
 * Koin definition that builds an AccountRequestViewModel. Each of its three get() calls resolves
 * one constructor argument by type from the scope.
 */
package com.common.constants.di

import com.huawei.ywhjzb.accountRequest.AccountRequestViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val accountRequestViewModelDefinition: Scope.(DefinitionParameters) -> AccountRequestViewModel
    get() = {
        AccountRequestViewModel(get(), get(), get())
    }
