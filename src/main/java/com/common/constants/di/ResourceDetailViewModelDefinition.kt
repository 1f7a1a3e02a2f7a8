/*
 * Builds a ResourceDetailViewModel for Koin by resolving ten detail, usage and metric use cases
 * from the calling scope and handing them to its constructor. The object stores nothing, so one
 * instance can serve every request Koin makes.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.usecase.EipDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.EipMetricUseCase
import com.huawei.ywhjzb.mvvm.usecase.EvsDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.GroupDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.ImageDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.LvsDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.NatDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.RdsDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.RdsUsageUseCase
import com.huawei.ywhjzb.mvvm.usecase.VpcDetailUseCase
import com.huawei.ywhjzb.resourceDetail.ResourceDetailViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ResourceDetailViewModelDefinition : (Scope, DefinitionParameters) -> ResourceDetailViewModel {
    override fun invoke(scope: Scope, it: DefinitionParameters): ResourceDetailViewModel {
        // Arguments are positional and resolved top to bottom. Rds and Eip each contribute two use
        // cases, and any missing binding makes get throw before the view model exists.
        return ResourceDetailViewModel(
            scope.get<EvsDetailUseCase>(),
            scope.get<ImageDetailUseCase>(),
            scope.get<RdsDetailUseCase>(),
            scope.get<RdsUsageUseCase>(),
            scope.get<EipDetailUseCase>(),
            scope.get<EipMetricUseCase>(),
            scope.get<GroupDetailUseCase>(),
            scope.get<VpcDetailUseCase>(),
            scope.get<NatDetailUseCase>(),
            scope.get<LvsDetailUseCase>(),
        )
    }
}
