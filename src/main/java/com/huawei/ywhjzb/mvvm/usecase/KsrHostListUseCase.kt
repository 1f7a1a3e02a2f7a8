/*
 * Lists Ksr hosts by forwarding a QueryParamBean to HostRepository.listKsrHost; HostListUseCase
 * takes the same parameter type but returns BaseItemData, while this one returns HostData.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.model.HostData
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import com.huawei.ywhjzb.mvvm.repository.HostRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * @description : 开思热-列出主机信息
 */
class KsrHostListUseCase(
    private val repository : HostRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<QueryParamBean, CommonResult<List<HostData>>>(
    dispatcher
) {
    /**
     * Callers must supply a non-null QueryParamBean; null fails with a NullPointerException at the
     * !!.
     */
    override suspend fun execute(parameters: QueryParamBean?): CommonResult<List<HostData>> {
        return repository.listKsrHost(parameters!!)
    }
}
