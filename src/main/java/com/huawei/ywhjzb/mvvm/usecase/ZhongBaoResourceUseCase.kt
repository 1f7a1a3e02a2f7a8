/*
 * Fetches ZhongBao resource data: the string parameter is forwarded to
 * ZhongBaoRepository.getZhongBaoResource, whose CommonResult is returned unchanged; Dispatchers.IO
 * is the default dispatcher given to the UseCase base.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.model.ZhongBaoResourceBean
import com.huawei.ywhjzb.mvvm.repository.ZhongBaoRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class ZhongBaoResourceUseCase(
    private val repository: ZhongBaoRepository,  // 注入仓库
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, CommonResult<ZhongBaoResourceBean>>(dispatcher) {

    override suspend fun execute(parameters: String?): CommonResult<ZhongBaoResourceBean> {
        // Null input throws NullPointerException via !!.
        return repository.getZhongBaoResource(parameters!!)
    }
}
