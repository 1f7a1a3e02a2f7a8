/*
 * Koin definition that builds a ListServerEvsUseCase on the ResourceRemoteDataSource used by the
 * other server use cases.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.mvvm.usecase.ListServerEvsUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.definition.Definition

/**
 * The data source is resolved through get and must be registered first; Dispatchers.IO goes in as
 * the second argument.
 */
val ListServerEvsUseCaseDefinition: Definition<ListServerEvsUseCase> = { ListServerEvsUseCase(
    get<ResourceRemoteDataSource>(),
    Dispatchers.IO
) }
