/*
 * Fetches the last seven days of CPU usage records by passing the query parameters to the
 * repository; the dispatcher, IO by default, is handed to the UseCase base.
 */
package com.huawei.ywhjzb.main.fragment.yunying.usecase

import com.common.base.domain.UseCase
import com.huawei.ywhjzb.main.fragment.yunying.model.Last7UsagedData
import com.huawei.ywhjzb.main.fragment.yunying.repository.YunYingRepository
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * 查询近七天CPU使用数据
 */
class Last7UsagedUseCase(
    private val repository: YunYingRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<QueryParamBean?, List<Last7UsagedData>>(dispatcher) {
    override suspend fun execute(parameters: QueryParamBean?): List<Last7UsagedData> {
        // Parameters must be non-null despite the nullable type, since a null value throws at the
        // !! before the repository is called.
        return repository.listCpuUseLastSeven(parameters!!)
    }
}
