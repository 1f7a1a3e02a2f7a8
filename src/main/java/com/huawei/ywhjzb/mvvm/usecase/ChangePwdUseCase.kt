/*
 * Changes a password by passing a LoginBean to LoginRepository, running on the dispatcher handed
 * to the UseCase base, Dispatchers.IO by default.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.login.model.LoginBean
import com.huawei.ywhjzb.mvvm.repository.LoginRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class ChangePwdUseCase(
    private val repository: LoginRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<LoginBean, CommonResult<String>>(dispatcher) {

    override suspend fun execute(parameters: LoginBean?): CommonResult<String> {
        // A null LoginBean throws NullPointerException through `!!`; otherwise the repository's
        // CommonResult<String> comes back as is.
        return repository.changePwd(parameters!!)
    }
}
