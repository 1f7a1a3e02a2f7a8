/*
 * Hands a LoginBean through the UseCase base to LoginRepository.login and returns that
 * CommonResult of UserBean unchanged; the dispatcher, Dispatchers.IO unless a caller passes
 * another, goes to the base constructor.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.login.model.LoginBean
import com.huawei.ywhjzb.mvvm.model.UserBean
import com.huawei.ywhjzb.mvvm.repository.LoginRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class LoginUseCase(
    private val repository: LoginRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<LoginBean, CommonResult<UserBean>>(dispatcher) {
    override suspend fun execute(parameters: LoginBean?): CommonResult<UserBean> {
        // The non-null assertion throws NullPointerException on a null argument, so the repository
        // is never reached without a LoginBean.
        return repository.login(parameters!!)
    }
}
