/*
 * Koin definition that builds a LoadHtmlUseCase from the registered ZiXunRepository and
 * Dispatchers.IO.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.repository.ZiXunRepository
import com.huawei.ywhjzb.mvvm.usecase.LoadHtmlUseCase

import kotlinx.coroutines.Dispatchers

import org.koin.core.definition.Definition

/**
 * Asks the container for the same repository type as the hotword and comment definitions.
 */
val LoadHtmlUseCaseDefinition: Definition<LoadHtmlUseCase> = {
    LoadHtmlUseCase(get<ZiXunRepository>(), Dispatchers.IO)
}
