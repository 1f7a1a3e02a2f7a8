/*
 * Koin definition that builds an InfoHotwordUseCase from the registered ZiXunRepository and
 * Dispatchers.IO.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.repository.ZiXunRepository
import com.huawei.ywhjzb.mvvm.usecase.InfoHotwordUseCase

import kotlinx.coroutines.Dispatchers

import org.koin.core.definition.Definition

/**
 * Resolution throws if no ZiXunRepository is declared.
 */
val InfoHotwordUseCaseDefinition: Definition<InfoHotwordUseCase> = {
    InfoHotwordUseCase(get<ZiXunRepository>(), Dispatchers.IO)
}
