/*
 * Koin definition that constructs a SettingViewModel with no dependencies and ignores any
 * definition parameters passed in.
 */
package com.common.constants.di

import com.huawei.ywhjzb.login.SettingViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val settingViewModelDefinition: Scope.(DefinitionParameters) -> SettingViewModel
    get() = {
        SettingViewModel()
    }
