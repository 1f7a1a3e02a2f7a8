/*
 * Lists hosts by handing a QueryParamBean to HostRepository.listHost and returning the
 * repository's CommonResult of BaseItemData items as is.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.model.BaseItemData
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import com.huawei.ywhjzb.mvvm.repository.HostRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class HostListUseCase (
    private val repository : HostRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<QueryParamBean, CommonResult<List<BaseItemData>>>(
    dispatcher
) {
    /**
     * A null QueryParamBean fails with a NullPointerException at the !! before any repository
     * call, so callers must always supply one.
     */
    override suspend fun execute(parameters: QueryParamBean?): CommonResult<List<BaseItemData>> {
        return repository.listHost(parameters!!)
    }

}
