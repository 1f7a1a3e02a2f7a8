/*
 * Koin definition that builds a ZhongBaoAlarmUseCase from the registered ZhongBaoRepository and
 * Dispatchers.IO.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.repository.ZhongBaoRepository
import com.huawei.ywhjzb.mvvm.usecase.ZhongBaoAlarmUseCase

import kotlinx.coroutines.Dispatchers

import org.koin.core.definition.Definition

/**
 * ZhongBaoRepository must be declared in a loaded module, or resolution throws.
 */
val ZhongBaoAlarmUseCaseDefinition: Definition<ZhongBaoAlarmUseCase> = {
    ZhongBaoAlarmUseCase(get<ZhongBaoRepository>(), Dispatchers.IO)
}
