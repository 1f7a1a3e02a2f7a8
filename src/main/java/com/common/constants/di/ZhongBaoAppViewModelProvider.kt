/*
 * Builds a ZhongBaoAppViewModel from five use cases resolved from a Koin scope, shaped as a
 * definition lambda so it can be registered where Koin expects a factory block.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.usecase.ZhongBaoAlarmUseCase
import com.huawei.ywhjzb.mvvm.usecase.ZhongBaoNetDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.ZhongBaoNetUseCase
import com.huawei.ywhjzb.mvvm.usecase.ZhongBaoResourceUseCase
import com.huawei.ywhjzb.mvvm.usecase.ZhongBaoUsageUseCase
import com.huawei.ywhjzb.zhongBaoApp.ZhongBaoAppViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ZhongBaoAppViewModelProvider : (Scope, DefinitionParameters) -> ZhongBaoAppViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): ZhongBaoAppViewModel {
        val zbruc = scope.get<ZhongBaoResourceUseCase>()
        val zbauc = scope.get<ZhongBaoAlarmUseCase>()
        val zbnuc = scope.get<ZhongBaoNetUseCase>()
        val zbnduc = scope.get<ZhongBaoNetDetailUseCase>()
        val zbuuc = scope.get<ZhongBaoUsageUseCase>()
        // Positional arguments of distinct types, so a wrong order fails to compile instead of
        // passing a use case to the wrong parameter.
        return ZhongBaoAppViewModel(
            zbruc,
            zbauc,
            zbnuc,
            zbnduc,
            zbuuc,
        )
    }
}
