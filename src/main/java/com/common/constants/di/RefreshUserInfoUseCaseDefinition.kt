/*
 * Koin definition that builds a RefreshUserInfoUseCase from the registered LoginRepository and
 * Dispatchers.IO.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.repository.LoginRepository
import com.huawei.ywhjzb.mvvm.usecase.RefreshUserInfoUseCase

import kotlinx.coroutines.Dispatchers

import org.koin.core.definition.Definition

/**
 * Asks the container for the same repository type as ListRegionUseCaseDefinition.
 */
val RefreshUserInfoUseCaseDefinition: Definition<RefreshUserInfoUseCase> = {
    RefreshUserInfoUseCase(get<LoginRepository>(), Dispatchers.IO)
}
