/*
 * Lists ZiXun entries matching a QueryInfoBean query through the ZiXun repository, as a use case.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.model.QueryInfoBean
import com.huawei.ywhjzb.mvvm.model.ZiXunListBean
import com.huawei.ywhjzb.mvvm.repository.ZiXunRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The input type is QueryInfoBean rather than String; the dispatcher defaults to Dispatchers.IO
 * and is passed to UseCase.
 */
class ListZiXunByLabelUseCase(
    private val repository: ZiXunRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<QueryInfoBean, CommonResult<List<ZiXunListBean>>>(dispatcher) {
    /**
     * A null query throws NullPointerException at !!; a non-null one goes unchanged to
     * listZiXunListByLabel and its result is returned directly.
     */
    override suspend fun execute(parameters: QueryInfoBean?): CommonResult<List<ZiXunListBean>> {
        return repository.listZiXunListByLabel(parameters!!)
    }
}
