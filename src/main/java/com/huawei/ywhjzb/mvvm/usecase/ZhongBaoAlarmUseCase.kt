/*
 * Gets ZhongBao alarm data by forwarding the string parameter to
 * ZhongBaoRepository.getZhongBaoAlarm and returning its CommonResult directly; no mapping or error
 * handling happens here.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.model.ZhongBaoAlarmBean
import com.huawei.ywhjzb.mvvm.repository.ZhongBaoRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class ZhongBaoAlarmUseCase(
    private val repository: ZhongBaoRepository,  // 注入仓库
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, CommonResult<ZhongBaoAlarmBean>>(dispatcher) {

    override suspend fun execute(parameters: String?): CommonResult<ZhongBaoAlarmBean> {
        // The !! turns a null parameter into a NullPointerException.
        return repository.getZhongBaoAlarm(parameters!!)
    }
}
