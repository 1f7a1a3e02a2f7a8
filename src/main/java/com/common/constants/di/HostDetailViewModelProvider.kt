/*
 * Builds a HostDetailViewModel in the shape of a Koin definition lambda, so the object can be
 * registered where Koin expects a factory block. Each call resolves nine use cases from the given
 * scope and hands them to a new view model, so the use cases are shared only if their own
 * definitions make them so.
 */
package com.common.constants.di

import com.huawei.ywhjzb.hostDetail.HostDetailViewModel
import com.huawei.ywhjzb.mvvm.usecase.HostDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.HostIndexUsageUseCase
import com.huawei.ywhjzb.mvvm.usecase.KsrHostDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.Last7NetDataUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListServerEIPUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListServerEvsUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListServerGroupUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListServerImageUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListServerVPCUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object HostDetailViewModelProvider : (Scope, DefinitionParameters) -> HostDetailViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): HostDetailViewModel {
        // Each scope.get throws if the scope has no definition for that type, so all nine use
        // cases must be declared before this runs.
        val hduc = scope.get<HostDetailUseCase>()
        val hiuuc = scope.get<HostIndexUsageUseCase>()
        val lnduc = scope.get<Last7NetDataUseCase>()
        val lseuc = scope.get<ListServerEvsUseCase>()
        val lsiuc = scope.get<ListServerImageUseCase>()
        val lsguc = scope.get<ListServerGroupUseCase>()
        val lsvpcuc = scope.get<ListServerVPCUseCase>()
        val lseipuc = scope.get<ListServerEIPUseCase>()
        val khduc = scope.get<KsrHostDetailUseCase>()
        // Arguments are positional; their types all differ, so an order that does not match the
        // constructor fails to compile.
        return HostDetailViewModel(
            hduc,
            hiuuc,
            lnduc,
            lseuc,
            lsiuc,
            lsguc,
            lsvpcuc,
            lseipuc,
            khduc,
        )
    }
}
