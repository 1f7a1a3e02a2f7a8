/*
 * Koin definition that builds a ListZiXunByLabelUseCase, sharing ZiXunRepository with
 * GetZiXunDetailUseCase.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.repository.ZiXunRepository
import com.huawei.ywhjzb.mvvm.usecase.ListZiXunByLabelUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.definition.Definition

/**
 * ZiXunRepository is resolved through get and must already be registered; Dispatchers.IO is
 * supplied as the dispatcher argument.
 */
val ListZiXunByLabelUseCaseDefinition : Definition<ListZiXunByLabelUseCase> = { ListZiXunByLabelUseCase(
    get<ZiXunRepository>(),
    Dispatchers.IO
) }
