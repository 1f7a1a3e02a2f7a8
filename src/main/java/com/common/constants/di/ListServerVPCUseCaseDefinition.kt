/*
 * Koin definition that builds a ListServerVPCUseCase from the shared ResourceRemoteDataSource.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.mvvm.usecase.ListServerVPCUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.definition.Definition

/**
 * The data source is looked up through get, which throws if none is registered, and Dispatchers.IO
 * is passed as the second argument.
 */
val ListServerVPCUseCaseDefinition : Definition<ListServerVPCUseCase> ={ ListServerVPCUseCase(
    get<ResourceRemoteDataSource>(),
    Dispatchers.IO
) }
