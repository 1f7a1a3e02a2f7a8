/*
 * Koin definition that builds an ApprovalViewModel from two dependencies, each looked up in the
 * scope by the parameter's type.
 */
package com.common.constants.di

import com.huawei.ywhjzb.accountApproval.ApprovalViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val approvalViewModelDefinition: Scope.(DefinitionParameters) -> ApprovalViewModel
    get() = {
        ApprovalViewModel(get(), get())
    }
