/*
 * Koin definition that builds a WebViewViewModel from four use cases, each resolved from the scope
 * by its reified type, ignoring any definition parameters.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.usecase.GetZiXunDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.NoticeDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.SubmitCommentUseCase
import com.huawei.ywhjzb.mvvm.usecase.ToggleFavoritiesUseCase
import com.huawei.ywhjzb.webView.WebViewViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WebViewViewModelDefinition :
    Function2<Scope, DefinitionParameters, WebViewViewModel> {
    /**
     * The four types are resolved in the constructor's positional order, so reordering them here
     * requires the same change to the WebViewViewModel constructor, and one missing definition
     * aborts the build.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WebViewViewModel = WebViewViewModel(
        scope.get<GetZiXunDetailUseCase>(),
        scope.get<ToggleFavoritiesUseCase>(),
        scope.get<SubmitCommentUseCase>(),
        scope.get<NoticeDetailUseCase>()
    )
}
