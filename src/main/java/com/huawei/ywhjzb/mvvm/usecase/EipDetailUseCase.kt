/*
 * Fetches one EIP's detail by String id from ResourceRemoteDataSource, running on the dispatcher
 * handed to the UseCase base, which is Dispatchers.IO unless injected.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.mvvm.model.EipDetailBean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class EipDetailUseCase(
    private val repository: ResourceRemoteDataSource,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, CommonResult<EipDetailBean>>(dispatcher) {

    override suspend fun execute(parameters: String?): CommonResult<EipDetailBean> {
        // The `!!` makes a null id throw NullPointerException before the data source call; the
        // CommonResult<EipDetailBean> comes back as is.
        return repository.eipDetail(parameters!!)
    }
}
