/*
 * Fetches ZhongBao usage by handing a QueryParamBean to ZhongBaoRepository.getZhongBaoUsage and
 * returning its CommonResult of ZhongBaoUsageBean as is; the dispatcher, Dispatchers.IO unless
 * another is supplied, goes to the UseCase base.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import com.huawei.ywhjzb.mvvm.model.ZhongBaoUsageBean
import com.huawei.ywhjzb.mvvm.repository.ZhongBaoRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class ZhongBaoUsageUseCase(
    private val repository: ZhongBaoRepository,  // 注入仓库
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<QueryParamBean, CommonResult<ZhongBaoUsageBean>>(dispatcher) {

    override suspend fun execute(parameters: QueryParamBean?): CommonResult<ZhongBaoUsageBean> {
        // A null bean throws NullPointerException before the repository call.
        return repository.getZhongBaoUsage(parameters!!)
    }
}
