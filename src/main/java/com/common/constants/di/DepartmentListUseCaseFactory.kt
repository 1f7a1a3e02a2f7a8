/*
 * Creates a DepartmentListUseCase for Koin, handing it the scope's DepartmentRepository and the IO
 * dispatcher while ignoring definition parameters.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.repository.DepartmentRepository
import com.huawei.ywhjzb.mvvm.usecase.DepartmentListUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DepartmentListUseCaseFactory : Function2<Scope, DefinitionParameters, DepartmentListUseCase> {
    /**
     * If no DepartmentRepository is registered, Koin's get throws before construction.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DepartmentListUseCase =
        DepartmentListUseCase(scope.get<DepartmentRepository>(), Dispatchers.IO)
}
