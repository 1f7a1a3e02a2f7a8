/*
 * Creates a ZhongBaoRepository for Koin around the ZhongBaoDataSource resolved from the scope,
 * ignoring definition parameters.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.dataSource.ZhongBaoDataSource
import com.huawei.ywhjzb.mvvm.repository.ZhongBaoRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ZhongBaoRepositoryFactory : Function2<Scope, DefinitionParameters, ZhongBaoRepository> {
    /**
     * Koin's get throws when ZhongBaoDataSource has no registered definition.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ZhongBaoRepository =
        ZhongBaoRepository(scope.get<ZhongBaoDataSource>())
}
