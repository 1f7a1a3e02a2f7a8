/*
 * Koin definition that builds a MultiChoiceDeptOrAppViewModel. It ignores the DefinitionParameters
 * argument, and both dependencies come from the scope.
 */
package com.common.constants.di

import com.huawei.ywhjzb.multiChoiceDeptOrApp.MultiChoiceDeptOrAppViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val multiChoiceDeptOrAppViewModelDefinition: Scope.(DefinitionParameters) -> MultiChoiceDeptOrAppViewModel
    get() = {
        MultiChoiceDeptOrAppViewModel(get(), get())
    }
