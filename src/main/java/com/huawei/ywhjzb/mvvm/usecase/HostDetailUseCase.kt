/*
 * Fetches one host's details through HostRepository.queryHostData, with the string ID as the first
 * argument and null as the second.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.hostDetail.model.HostDetailBean
import com.huawei.ywhjzb.mvvm.repository.HostRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * 主机详情UseCase
 * 获取主机的详细信息
 */
class HostDetailUseCase(
    private val repository: HostRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, CommonResult<HostDetailBean>>(dispatcher) {

    /**
     * A null ID throws NullPointerException. The second queryHostData argument is always null
     * here, so this use case never sets it.
     */
    override suspend fun execute(parameters: String?): CommonResult<HostDetailBean> {
        // 调用 HostRepository 获取主机详情
        return repository.queryHostData(
            parameters!!,
            null
        )
    }
}
