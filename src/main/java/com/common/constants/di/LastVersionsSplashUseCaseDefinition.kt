/*
 * Koin definition that builds a LastVersionsSplashUseCase from the registered VersionRepository.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.repository.VersionRepository
import com.huawei.ywhjzb.mvvm.usecase.LastVersionsSplashUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.definition.Definition

/**
 * Resolution throws if no VersionRepository is registered, and Dispatchers.IO is passed alongside
 * the repository.
 */
val LastVersionsSplashUseCaseDefinition: Definition<LastVersionsSplashUseCase> = { LastVersionsSplashUseCase(
    get<VersionRepository>(),
    Dispatchers.IO
)
}
