/*
 * Loads banner entries for a String key from YunYingRepository, running on the dispatcher handed
 * to the UseCase base, Dispatchers.IO unless one is injected.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.main.fragment.yunying.repository.YunYingRepository
import com.huawei.ywhjzb.mvvm.model.BannerBean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class BannerUseCase(
    private val repository: YunYingRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, CommonResult<List<BannerBean>>>(dispatcher) {

    override suspend fun execute(parameters: String?): CommonResult<List<BannerBean>> {
        // A null key throws NullPointerException through `!!` before the repository is reached;
        // the CommonResult list is returned unchanged.
        return repository.getBannerList(parameters!!)
    }
}
