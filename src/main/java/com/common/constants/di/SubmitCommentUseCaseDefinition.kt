/*
 * Koin definition that builds a SubmitCommentUseCase from the registered ZiXunRepository and
 * Dispatchers.IO.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.repository.ZiXunRepository
import com.huawei.ywhjzb.mvvm.usecase.SubmitCommentUseCase

import kotlinx.coroutines.Dispatchers

import org.koin.core.definition.Definition

/**
 * ZiXunRepository must be declared in a loaded module, or resolution throws.
 */
val SubmitCommentUseCaseDefinition: Definition<SubmitCommentUseCase> = {
    SubmitCommentUseCase(get<ZiXunRepository>(), Dispatchers.IO)
}
