/*
 * Uploads a head image: the string parameter goes straight to LoginRepository.uploadHeadImage, and
 * its CommonResult is returned unchanged.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.repository.LoginRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * 上传头像
 */
class UploadHeadImageUseCase(
    private val repository: LoginRepository,  // 注入仓库
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, CommonResult<String>>(dispatcher) {

    override suspend fun execute(parameters: String?): CommonResult<String> {
        // A null parameter makes !! throw NullPointerException, so the repository is never
        // reached.
        return repository.uploadHeadImage(parameters!!)
    }
}
