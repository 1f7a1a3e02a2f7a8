/*
 * Fetches the details of one cloud disk by passing a string ID straight to
 * ResourceRemoteDataSource.evsDetail, with the dispatcher handed to the UseCase base class.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.resourceDetail.model.EvsDetailBean

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * 云硬盘详情UseCase
 * 获取云硬盘的详细信息
 */
class EvsDetailUseCase(
    private val repository: ResourceRemoteDataSource,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, CommonResult<EvsDetailBean>>(dispatcher) {

    /**
     * The ID must not be null: a null argument throws NullPointerException before any request
     * reaches evsDetail.
     */
    override suspend fun execute(parameters: String?): CommonResult<EvsDetailBean> {
        return repository.evsDetail(parameters!!)
    }
}
