/*
 * Loads HTML text for a String key through the ZiXun repository, as a use case.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.huawei.ywhjzb.mvvm.repository.ZiXunRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The output is a plain String, not a CommonResult like its siblings.
 */
class LoadHtmlUseCase(
    private val repository: ZiXunRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, String>(dispatcher) {
    /**
     * Null input throws NullPointerException at !!; otherwise loadHtml gets the string unchanged.
     */
    override suspend fun execute(parameters: String?): String {
        return repository.loadHtml(parameters!!)
    }
}
