/*
 * Builds a ReportRepository around the ReportRemoteDataSource resolved from the Koin scope;
 * parameters are ignored.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.dataSource.ReportRemoteDataSource
import com.huawei.ywhjzb.mvvm.repository.ReportRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ReportRepositoryFactory : Function2<Scope, DefinitionParameters, ReportRepository> {
    /**
     * A missing ReportRemoteDataSource definition makes this call throw.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ReportRepository =
        ReportRepository(scope.get<ReportRemoteDataSource>())
}
