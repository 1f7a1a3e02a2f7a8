/*
 * Koin definition that builds a ListServerImageUseCase backed by ResourceRemoteDataSource.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.mvvm.usecase.ListServerImageUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.definition.Definition

/**
 * The ResourceRemoteDataSource comes from the container via get and fails resolution when missing;
 * Dispatchers.IO is supplied alongside it.
 */
val ListServerImageUseCaseDefinition : Definition<ListServerImageUseCase> = {ListServerImageUseCase(
    get<ResourceRemoteDataSource>(),
    Dispatchers.IO
) }
