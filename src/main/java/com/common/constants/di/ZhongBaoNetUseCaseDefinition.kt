/*
 * Koin definition that builds a ZhongBaoNetUseCase from the registered ZhongBaoRepository and
 * Dispatchers.IO.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.repository.ZhongBaoRepository
import com.huawei.ywhjzb.mvvm.usecase.ZhongBaoNetUseCase

import kotlinx.coroutines.Dispatchers

import org.koin.core.definition.Definition

/**
 * Asks the container for the same repository type as the alarm and resource definitions.
 */
val ZhongBaoNetUseCaseDefinition: Definition<ZhongBaoNetUseCase> = {
    ZhongBaoNetUseCase(get<ZhongBaoRepository>(), Dispatchers.IO)
}
