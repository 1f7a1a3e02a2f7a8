/*
 * Koin definition that creates a SelectRegionViewModel whose single constructor argument is looked
 * up from the scope by type.
 */
package com.common.constants.di

import com.huawei.ywhjzb.selectRegion.SelectRegionViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val selectRegionViewModelDefinition: Scope.(DefinitionParameters) -> SelectRegionViewModel
    get() = {
        SelectRegionViewModel(get())
    }
