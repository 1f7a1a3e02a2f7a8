/*
 * Koin definition that builds a HomeZhongBaoUseCase from the registered YunYingRepository and
 * Dispatchers.IO.
 */
package com.common.constants.di

import com.huawei.ywhjzb.main.fragment.yunying.repository.YunYingRepository
import com.huawei.ywhjzb.mvvm.usecase.HomeZhongBaoUseCase

import kotlinx.coroutines.Dispatchers

import org.koin.core.definition.Definition

/**
 * Asks the container for the same repository type as BannerUseCaseDefinition.
 */
val HomeZhongBaoUseCaseDefinition: Definition<HomeZhongBaoUseCase> = {
    HomeZhongBaoUseCase(get<YunYingRepository>(), Dispatchers.IO)
}
