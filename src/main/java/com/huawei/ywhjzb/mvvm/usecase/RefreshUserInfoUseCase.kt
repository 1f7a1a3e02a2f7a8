/*
 * Passes a String to LoginRepository.queryUserByUserId and returns the CommonResult of UserBean
 * unchanged; the dispatcher, Dispatchers.IO unless another is given, goes to the UseCase base.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.model.UserBean
import com.huawei.ywhjzb.mvvm.repository.LoginRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class RefreshUserInfoUseCase(
    private val repository: LoginRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, CommonResult<UserBean>>(dispatcher) {
    override suspend fun execute(parameters: String?): CommonResult<UserBean> {
        // The String is used as the user id; a null one throws NullPointerException.
        return repository.queryUserByUserId(parameters!!)
    }
}
