/*
 * Koin definition that builds an EvsDetailUseCase from a ResourceRemoteDataSource resolved out of
 * the container.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.mvvm.usecase.EvsDetailUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.definition.Definition

/**
 * Dispatchers.IO goes in as the second argument, and get throws if no ResourceRemoteDataSource is
 * registered.
 */
val EvsDetailUseCaseDefinition : Definition<EvsDetailUseCase> ={ EvsDetailUseCase(
    get<ResourceRemoteDataSource>(),
    Dispatchers.IO
) }
