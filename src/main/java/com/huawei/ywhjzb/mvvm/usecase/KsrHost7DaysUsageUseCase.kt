/*
 * Loads a host's usage records for the last seven days by passing the string parameter to the host
 * repository; a null parameter throws at the !!, and the dispatcher, IO by default, goes to the
 * UseCase base.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.huawei.ywhjzb.main.fragment.yunying.model.Last7UsagedData
import com.huawei.ywhjzb.mvvm.repository.HostRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * 查询主机近七天使用数据
 */
class KsrHost7DaysUsageUseCase(
    private val repository: HostRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String?, List<Last7UsagedData>>(dispatcher) {
    override suspend fun execute(parameters: String?): List<Last7UsagedData> {
        return repository.querySevenDayUsage(parameters!!)
    }
}
