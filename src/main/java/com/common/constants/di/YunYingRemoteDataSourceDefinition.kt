/*
 * Supplies a YunYingRemoteDataSource to Koin through the Function2 definition shape, with no
 * dependencies of its own.
 */
package com.common.constants.di

import com.huawei.ywhjzb.main.fragment.yunying.dataSource.YunYingRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object YunYingRemoteDataSourceDefinition : Function2<Scope, DefinitionParameters, YunYingRemoteDataSource> {
    /**
     * Both the scope and the parameters go unused, so each call returns a freshly built instance.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): YunYingRemoteDataSource = YunYingRemoteDataSource()
}
