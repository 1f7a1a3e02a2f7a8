/*
 * Fetches hot search words by forwarding a RequestBean to ZiXunRepository.getInfoHotword and
 * returning its CommonResult list of strings.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.model.RequestBean
import com.huawei.ywhjzb.mvvm.repository.ZiXunRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * @description : 获取热点搜索
 */
class InfoHotwordUseCase(
    private  val repository: ZiXunRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<RequestBean, CommonResult<List<String>>>(dispatcher) {
    /**
     * Unlike the use cases that apply !!, the nullable RequestBean is passed on as is, so a null
     * argument reaches getInfoHotword and its handling is up to the repository.
     */
    override suspend fun execute(parameters: RequestBean?): CommonResult<List<String>> {
       return repository.getInfoHotword(parameters)
    }
}
