/*
 * Koin definition that builds a ListServerGroupUseCase from the container's
 * ResourceRemoteDataSource.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.mvvm.usecase.ListServerGroupUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.definition.Definition

/**
 * get throws if no ResourceRemoteDataSource is registered, and Dispatchers.IO is passed as the
 * dispatcher argument next to it.
 */
val ListServerGroupUseCaseDefinition : Definition<ListServerGroupUseCase> ={ListServerGroupUseCase(
    get<ResourceRemoteDataSource>(),
    Dispatchers.IO
) }
