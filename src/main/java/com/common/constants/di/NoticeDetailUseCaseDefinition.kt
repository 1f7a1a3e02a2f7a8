/*
 * Koin definition that builds a NoticeDetailUseCase from the registered NoticeRepository and
 * Dispatchers.IO.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.usecase.NoticeDetailUseCase
import com.huawei.ywhjzb.tabAndPager.repository.NoticeRepository

import kotlinx.coroutines.Dispatchers

import org.koin.core.definition.Definition

/**
 * NoticeRepository must be declared in a loaded module, or resolution throws.
 */
val NoticeDetailUseCaseDefinition: Definition<NoticeDetailUseCase> = {
    NoticeDetailUseCase(get<NoticeRepository>(), Dispatchers.IO)
}
