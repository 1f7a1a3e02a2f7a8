/*
 * Koin definition that builds a MainViewModel from eight scope lookups, one for each constructor
 * parameter.
 */
package com.common.constants.di

import com.huawei.ywhjzb.main.MainViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * If any of these eight types has no definition in the scope, resolution fails when the view model
 * is created.
 */
val mainViewModelDefinition: Scope.(DefinitionParameters) -> MainViewModel
    get() = {
        MainViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
