/*
 * Supplies Koin with a ListZiXunTabUseCase built from the scope's ZiXunRepository and the IO
 * dispatcher.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.repository.ZiXunRepository
import com.huawei.ywhjzb.mvvm.usecase.ListZiXunTabUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ListZiXunTabUseCaseFactory : Function2<Scope, DefinitionParameters, ListZiXunTabUseCase> {
    /**
     * The return type is inferred from the constructor call; definition parameters are ignored and
     * get throws without a ZiXunRepository.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = ListZiXunTabUseCase(
        scope.get<ZiXunRepository>(),
        Dispatchers.IO
    )
}
