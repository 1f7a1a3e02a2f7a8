/*
 * Koin definition that creates a KsrHostListViewModel with one dependency resolved from the scope,
 * and leaves the passed DefinitionParameters unused.
 */
package com.common.constants.di

import com.huawei.ywhjzb.ksrHostList.KsrHostListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val ksrHostListViewModelDefinition: Scope.(DefinitionParameters) -> KsrHostListViewModel
    get() = {
        KsrHostListViewModel(get())
    }
