package com.common.base.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

/**
 * domain层的通用FlowUseCase
 *
 * @param P 传入的参数类型
 * @param R 返回的数据类型
 * @param coroutineDispatcher 决定运行在哪个线程
 */
abstract class FlowUseCase<in P, R>(private val coroutineDispatcher: CoroutineDispatcher) {

    /**
     * flowOn moves only the upstream execute work to the dispatcher; collection stays in the
     * caller's context.
     */
    operator fun invoke(parameters: P? = null): Flow<R> =
        execute(parameters)
            .flowOn(coroutineDispatcher)

    protected abstract fun execute(parameters: P?): Flow<R>
}
