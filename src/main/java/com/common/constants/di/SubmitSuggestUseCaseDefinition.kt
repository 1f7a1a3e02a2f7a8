/*
 * Koin definition that builds a SubmitSuggestUseCase from the registered NoticeRepository and
 * Dispatchers.IO.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.usecase.SubmitSuggestUseCase
import com.huawei.ywhjzb.tabAndPager.repository.NoticeRepository

import kotlinx.coroutines.Dispatchers

import org.koin.core.definition.Definition

/**
 * Asks the container for the same repository type as the notice and suggest detail definitions.
 */
val SubmitSuggestUseCaseDefinition: Definition<SubmitSuggestUseCase> = {
    SubmitSuggestUseCase(get<NoticeRepository>(), Dispatchers.IO)
}
