package com.common.base.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 *domain层的通用UseCase
 *
 * @param P 传入的参数类型
 * @param R 返回的数据类型
 * @param coroutineDispatcher 决定运行在哪个线程
 */
abstract class UseCase<in P, R>(private val coroutineDispatcher: CoroutineDispatcher) {

    /**
     * 执行业务逻辑
     * @param parameters
     */
    suspend operator fun invoke(parameters: P? = null): R {
        try {
            return withContext(coroutineDispatcher) {
                execute(parameters)
            }
        } catch (e: Exception) {
            // The exception is only logged and then rethrown unchanged, so callers still handle
            // it, including coroutine cancellation.
            e.printStackTrace()
            throw e
        }
    }

    /**
     * 执行自己的业务逻辑
     * @param parameters
     */
    protected abstract suspend fun execute(parameters: P?): R
}
