/*
 * Loads one Ksr host's HostDetailBean through HostRepository.queryHostData, reusing that method
 * with a fixed null first argument and the caller's String as the second.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.hostDetail.model.HostDetailBean
import com.huawei.ywhjzb.mvvm.repository.HostRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * @description :  获取开思热主机详细数据
 */
class KsrHostDetailUseCase (
    private val repository : HostRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, CommonResult<HostDetailBean>>(
    dispatcher
) {
    /**
     * The String is required, since null throws at the !!; the first argument is always null, so
     * this use case can never set it.
     */
    override suspend fun execute(parameters: String?): CommonResult<HostDetailBean> {
        return repository.queryHostData(null, parameters!!)
    }

}
