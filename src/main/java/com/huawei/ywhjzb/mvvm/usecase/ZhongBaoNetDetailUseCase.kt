/*
 * Retrieves ZhongBao net detail: the string parameter goes to
 * ZhongBaoRepository.getZhongBaoNetDetail, and its CommonResult is returned untouched; the
 * constructor's dispatcher, Dispatchers.IO by default, goes to the UseCase base.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.model.ZhongBaoNetDetailBean
import com.huawei.ywhjzb.mvvm.repository.ZhongBaoRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class ZhongBaoNetDetailUseCase(
    private val repository: ZhongBaoRepository,  // 注入仓库
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, CommonResult<ZhongBaoNetDetailBean>>(dispatcher) {

    override suspend fun execute(parameters: String?): CommonResult<ZhongBaoNetDetailBean> {
        // Requires a non-null parameter; null throws NullPointerException.
        return repository.getZhongBaoNetDetail(parameters!!)
    }
}
