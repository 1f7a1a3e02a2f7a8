/*
 * Builds an UploadHeadImageUseCase by resolving LoginRepository from the Koin scope and handing it
 * Dispatchers.IO.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.repository.LoginRepository
import com.huawei.ywhjzb.mvvm.usecase.UploadHeadImageUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UploadHeadImageUseCaseDefinition : Function2<Scope, DefinitionParameters, UploadHeadImageUseCase> {
    /**
     * A block body is used here, but the result is the same as the other definitions: parameters
     * are ignored and missing bindings throw.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UploadHeadImageUseCase {
        return UploadHeadImageUseCase(
            scope.get<LoginRepository>(),
            Dispatchers.IO
        )
    }
}
