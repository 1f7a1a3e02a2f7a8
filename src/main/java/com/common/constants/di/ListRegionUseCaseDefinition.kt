/*
 * Koin definition that builds a ListRegionUseCase from the registered LoginRepository and
 * Dispatchers.IO.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.repository.LoginRepository
import com.huawei.ywhjzb.mvvm.usecase.ListRegionUseCase

import kotlinx.coroutines.Dispatchers

import org.koin.core.definition.Definition

/**
 * LoginRepository must be declared in a loaded module, or resolution throws.
 */
val ListRegionUseCaseDefinition: Definition<ListRegionUseCase> = {
    ListRegionUseCase(get<LoginRepository>(), Dispatchers.IO)
}
