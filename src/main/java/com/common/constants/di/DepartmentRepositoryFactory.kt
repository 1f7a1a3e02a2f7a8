/*
 * Builds a DepartmentRepository around the DepartmentRemoteDataSource that the Koin scope
 * resolves; definition parameters play no part.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.dataSource.DepartmentRemoteDataSource
import com.huawei.ywhjzb.mvvm.repository.DepartmentRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DepartmentRepositoryFactory : Function2<Scope, DefinitionParameters, DepartmentRepository> {
    /**
     * Fails with a Koin resolution error if that data source is missing.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DepartmentRepository =
        DepartmentRepository(scope.get<DepartmentRemoteDataSource>())
}
