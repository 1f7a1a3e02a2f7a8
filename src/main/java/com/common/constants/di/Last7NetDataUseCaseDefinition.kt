/*
 * Koin definition that builds a Last7NetDataUseCase around the container's HostRepository.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.repository.HostRepository
import com.huawei.ywhjzb.mvvm.usecase.Last7NetDataUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.definition.Definition

/**
 * The HostRepository is looked up through get, which fails if none is registered, and
 * Dispatchers.IO is passed as the dispatcher.
 */
val Last7NetDataUseCaseDefinition : Definition<Last7NetDataUseCase> = { Last7NetDataUseCase(
    get<HostRepository>(),
    Dispatchers.IO
) }
