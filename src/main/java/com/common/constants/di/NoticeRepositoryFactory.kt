/*
 * Creates a NoticeRepository for Koin from the NoticeRemoteDataSource found in the scope, ignoring
 * definition parameters.
 */
package com.common.constants.di

import com.huawei.ywhjzb.tabAndPager.dataSource.NoticeRemoteDataSource
import com.huawei.ywhjzb.tabAndPager.repository.NoticeRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NoticeRepositoryFactory : Function2<Scope, DefinitionParameters, NoticeRepository> {
    /**
     * Koin's get throws when no NoticeRemoteDataSource is registered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NoticeRepository = NoticeRepository(scope.get<NoticeRemoteDataSource>())
}
