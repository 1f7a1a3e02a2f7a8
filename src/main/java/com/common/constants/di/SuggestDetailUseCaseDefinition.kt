/*
 * Koin definition that builds a SuggestDetailUseCase from the registered NoticeRepository and
 * Dispatchers.IO.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.usecase.SuggestDetailUseCase
import com.huawei.ywhjzb.tabAndPager.repository.NoticeRepository

import kotlinx.coroutines.Dispatchers

import org.koin.core.definition.Definition

/**
 * Resolution throws if no NoticeRepository is declared in a loaded module.
 */
val SuggestDetailUseCaseDefinition: Definition<SuggestDetailUseCase> = {
    SuggestDetailUseCase(get<NoticeRepository>(), Dispatchers.IO)
}
