/*
 * Exposes the repository's cloud resource list query as a use case whose result is a list of base
 * items wrapped in a CommonResult.
 */
package com.huawei.ywhjzb.main.fragment.yunying.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.main.fragment.yunying.repository.YunYingRepository
import com.huawei.ywhjzb.mvvm.model.BaseItemData
import com.huawei.ywhjzb.mvvm.model.QueryParamBean

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class CloudResourceUseCase(
    private val repository: YunYingRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<QueryParamBean, CommonResult<List<BaseItemData>>>(dispatcher) {

    /**
     * Parameters must be non-null, because the !! assertion throws otherwise.
     */
    override suspend fun execute(parameters: QueryParamBean?):CommonResult<List<BaseItemData>> = repository.cloudResources(parameters!!)
}
