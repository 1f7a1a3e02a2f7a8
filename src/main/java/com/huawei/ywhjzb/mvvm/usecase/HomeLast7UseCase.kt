/*
 * Loads the home page list of HomeLast7Data entries by passing a QueryParamBean to
 * YunYingRepository.listHomeLast7 and returning the CommonResult as it is.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.main.fragment.yunying.repository.YunYingRepository
import com.huawei.ywhjzb.mvvm.model.HomeLast7Data
import com.huawei.ywhjzb.mvvm.model.QueryParamBean

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * 首页近7日数据UseCase
 * 获取首页近7日数据列表
 */
class HomeLast7UseCase(
    private val repository: YunYingRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<QueryParamBean, CommonResult<List<HomeLast7Data>>>(dispatcher) {

    /**
     * Null parameters throw NullPointerException before listHomeLast7 is reached. The list is not
     * filtered or mapped here.
     */
    override suspend fun execute(parameters: QueryParamBean?): CommonResult<List<HomeLast7Data>> {
        return repository.listHomeLast7(parameters!!)
    }
}
