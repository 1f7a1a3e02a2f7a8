package com.common.constants.di

import com.huawei.ywhjzb.ksrHostDetail.KsrHostDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Both use cases come from the scope by type, and a missing binding fails on creation.
 */
val ksrHostDetailViewModelDefinition: Scope.(DefinitionParameters) -> KsrHostDetailViewModel
    get() = {
        KsrHostDetailViewModel(get(), get())
    }
