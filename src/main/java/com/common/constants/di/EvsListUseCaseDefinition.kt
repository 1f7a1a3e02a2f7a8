/*
 * Koin definition that builds an EvsListUseCase from the shared ResourceRemoteDataSource.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.mvvm.usecase.EvsListUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.definition.Definition

/**
 * The data source comes from the container via get and fails resolution if absent; Dispatchers.IO
 * is passed alongside it.
 */
val EvsListUseCaseDefinition : Definition<EvsListUseCase> ={ EvsListUseCase(
    get<ResourceRemoteDataSource>(),
    Dispatchers.IO
) }
