/*
 * Koin definition that builds a GetAccountMessageUseCase from the container's NoticeRepository.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.usecase.GetAccountMessageUseCase
import com.huawei.ywhjzb.tabAndPager.repository.NoticeRepository
import kotlinx.coroutines.Dispatchers
import org.koin.core.definition.Definition

/**
 * The NoticeRepository is looked up through get, which throws when none is registered, and
 * Dispatchers.IO is supplied as the dispatcher argument.
 */
val GetAccountMessageUseCaseDefinition: Definition<GetAccountMessageUseCase> = { GetAccountMessageUseCase(
    get<NoticeRepository>(),
    Dispatchers.IO)
}
