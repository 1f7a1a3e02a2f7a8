/*
 * Fetches Ksr host counts by forwarding a QueryParamBean to HostRepository.getKsrCount and
 * returning its CommonResult of KsrCountData; it shares HostRepository with the host list and
 * detail use cases.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.model.KsrCountData
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import com.huawei.ywhjzb.mvvm.repository.HostRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * @description : 获取开思热主机数量清单
 */
class KsrCountUseCase (
    private val repository : HostRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<QueryParamBean, CommonResult<KsrCountData>>(
    dispatcher
) {
    /**
     * A null QueryParamBean throws a NullPointerException at the !! before getKsrCount runs.
     */
    override suspend fun execute(parameters: QueryParamBean?): CommonResult<KsrCountData> {
        return repository.getKsrCount(parameters!!)
    }

}
