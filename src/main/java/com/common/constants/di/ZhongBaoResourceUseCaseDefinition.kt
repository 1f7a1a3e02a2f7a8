/*
 * Koin definition that builds a ZhongBaoResourceUseCase from the registered ZhongBaoRepository and
 * Dispatchers.IO.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.repository.ZhongBaoRepository
import com.huawei.ywhjzb.mvvm.usecase.ZhongBaoResourceUseCase

import kotlinx.coroutines.Dispatchers

import org.koin.core.definition.Definition

/**
 * Resolution throws if no ZhongBaoRepository is declared in a loaded module.
 */
val ZhongBaoResourceUseCaseDefinition: Definition<ZhongBaoResourceUseCase> = {
    ZhongBaoResourceUseCase(get<ZhongBaoRepository>(), Dispatchers.IO)
}
