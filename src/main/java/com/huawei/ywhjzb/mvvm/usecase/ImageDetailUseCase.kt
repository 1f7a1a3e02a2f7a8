/*
 * Returns one image's details by forwarding a String argument to
 * ResourceRemoteDataSource.imageDetail and returning its CommonResult of ImageDetailBean
 * unchanged.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.mvvm.model.ImageDetailBean

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * @description :获取某个图像的详细信息
 */
class ImageDetailUseCase (
    private val repository : ResourceRemoteDataSource,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, CommonResult<ImageDetailBean>>(
    dispatcher
) {
    /**
     * The String argument is required; null throws a NullPointerException at the !! instead of
     * reaching imageDetail.
     */
    override suspend fun execute(parameters: String?): CommonResult<ImageDetailBean> {
        return repository.imageDetail(parameters!!)
    }

}
