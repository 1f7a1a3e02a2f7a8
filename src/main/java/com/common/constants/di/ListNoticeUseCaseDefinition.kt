/*
 * Koin definition that builds a ListNoticeUseCase, sharing NoticeRepository with
 * GetAccountMessageUseCase.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.usecase.ListNoticeUseCase
import com.huawei.ywhjzb.tabAndPager.repository.NoticeRepository
import kotlinx.coroutines.Dispatchers
import org.koin.core.definition.Definition

/**
 * get resolves the NoticeRepository from the container and throws if it is absent; Dispatchers.IO
 * is the second argument.
 */
val ListNoticeUseCaseDefinition: Definition<ListNoticeUseCase> = {
        ListNoticeUseCase(get<NoticeRepository>(), Dispatchers.IO)
    }
