/*
 * Koin definition that builds an InfoSearchViewModel. Both constructor arguments come from scope
 * lookups matched by their inferred types.
 */
package com.common.constants.di

import com.huawei.ywhjzb.search.InfoSearchViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val infoSearchViewModelDefinition: Scope.(DefinitionParameters) -> InfoSearchViewModel
    get() = {
        InfoSearchViewModel(get(), get())
    }
