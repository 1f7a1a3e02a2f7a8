/*
 * Koin definition that builds a LoginViewModel whose four constructor arguments are each resolved
 * from the scope by type.
 */
package com.common.constants.di

import com.huawei.ywhjzb.login.LoginViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val loginViewModelDefinition: Scope.(DefinitionParameters) -> LoginViewModel
    get() = {
        LoginViewModel(get(), get(), get(), get())
    }
