/*
 * Koin definition that builds a GetZiXunDetailUseCase on top of ZiXunRepository.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.repository.ZiXunRepository
import com.huawei.ywhjzb.mvvm.usecase.GetZiXunDetailUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.definition.Definition

/**
 * ZiXunRepository is resolved through get and must already be registered in the container;
 * Dispatchers.IO is passed next to it.
 */
val GetZiXunDetailUseCaseDefinition: Definition<GetZiXunDetailUseCase> ={GetZiXunDetailUseCase(
     get<ZiXunRepository>(),
    Dispatchers.IO
)}
