/*
 * Lists favourite ZiXunListBean items through ZiXunRepository.listFavoritesByUserId, which takes
 * no arguments, so no user id is supplied here.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.model.ZiXunListBean
import com.huawei.ywhjzb.mvvm.repository.ZiXunRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class ListFavoritiesUseCase (
    private  val repository: ZiXunRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, CommonResult<List<ZiXunListBean>>>(dispatcher) {
    /**
     * The String parameter is ignored; callers may pass null without effect.
     */
    override suspend fun execute(parameters: String?): CommonResult<List<ZiXunListBean>> {
        return repository.listFavoritesByUserId()
    }
}
