/*
 * Fetches the home page HomeZhongBaoBean by passing a string argument to
 * YunYingRepository.homeZhongBao. The HomeLast7 use case reads from this same repository.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.main.fragment.yunying.repository.YunYingRepository
import com.huawei.ywhjzb.mvvm.model.HomeZhongBaoBean

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * 首页重保数据UseCase
 * 获取首页重保数据
 */
class HomeZhongBaoUseCase(
    private val repository: YunYingRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, CommonResult<HomeZhongBaoBean>>(dispatcher) {

    /**
     * The string must not be null. A null string throws NullPointerException before the repository
     * is called.
     */
    override suspend fun execute(parameters: String?): CommonResult<HomeZhongBaoBean> {
        return repository.homeZhongBao(parameters!!)
    }
}
