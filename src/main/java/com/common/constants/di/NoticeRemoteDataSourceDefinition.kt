/*
 * Supplies a NoticeRemoteDataSource to Koin through the Function2 shape Koin uses for definitions.
 */
package com.common.constants.di

import com.huawei.ywhjzb.tabAndPager.dataSource.NoticeRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NoticeRemoteDataSourceDefinition : Function2<Scope, DefinitionParameters, NoticeRemoteDataSource> {
    /**
     * Nothing is resolved from the scope, and the parameters are ignored, so each call simply
     * constructs a new instance.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NoticeRemoteDataSource = NoticeRemoteDataSource()
}
