/*
 * Koin definition that builds a HomeLast7UseCase from the YunYingRepository held in the container.
 */
package com.common.constants.di

import com.huawei.ywhjzb.main.fragment.yunying.repository.YunYingRepository
import com.huawei.ywhjzb.mvvm.usecase.HomeLast7UseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.definition.Definition

/**
 * get throws if no YunYingRepository is registered, and Dispatchers.IO goes in as the second
 * argument.
 */
val HomeLast7UseCaseDefinition : Definition<HomeLast7UseCase> = { HomeLast7UseCase(
    get<YunYingRepository>(),
    Dispatchers.IO
) }
