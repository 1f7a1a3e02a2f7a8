/*
 * Koin definition that builds a BannerUseCase from the registered YunYingRepository and
 * Dispatchers.IO.
 */
package com.common.constants.di

import com.huawei.ywhjzb.main.fragment.yunying.repository.YunYingRepository
import com.huawei.ywhjzb.mvvm.usecase.BannerUseCase

import kotlinx.coroutines.Dispatchers

import org.koin.core.definition.Definition

/**
 * Resolution throws if no YunYingRepository is declared in a loaded module.
 */
val BannerUseCaseDefinition: Definition<BannerUseCase> = {
    BannerUseCase(get<YunYingRepository>(), Dispatchers.IO)
}
