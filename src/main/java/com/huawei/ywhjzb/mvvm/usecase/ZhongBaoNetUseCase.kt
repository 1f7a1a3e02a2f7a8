/*
 * Lists ZhongBao nets by passing the string parameter to ZhongBaoRepository.getZhongBaoNet and
 * returning the repository's CommonResult of ZhongBaoNetBean list as it comes back.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.model.ZhongBaoNetBean
import com.huawei.ywhjzb.mvvm.repository.ZhongBaoRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class ZhongBaoNetUseCase(
    private val repository: ZhongBaoRepository,  // 注入仓库
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, CommonResult<List<ZhongBaoNetBean>>>(dispatcher) {

    override suspend fun execute(parameters: String?): CommonResult<List<ZhongBaoNetBean>> {
        // A null parameter throws NullPointerException at !! instead of reaching the repository.
        return repository.getZhongBaoNet(parameters!!)
    }
}
