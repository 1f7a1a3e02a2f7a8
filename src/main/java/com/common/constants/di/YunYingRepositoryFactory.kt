/*
 * Builds a YunYingRepository from the YunYingRemoteDataSource that the Koin scope resolves; any
 * definition parameters are ignored.
 */
package com.common.constants.di

import com.huawei.ywhjzb.main.fragment.yunying.dataSource.YunYingRemoteDataSource
import com.huawei.ywhjzb.main.fragment.yunying.repository.YunYingRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object YunYingRepositoryFactory : Function2<Scope, DefinitionParameters, YunYingRepository> {
    /**
     * Construction never happens if that data source has no definition, since get throws first.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): YunYingRepository = YunYingRepository(scope.get<YunYingRemoteDataSource>())
}
