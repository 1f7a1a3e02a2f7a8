/*
 * Loads the region configuration from LoginRepository.getRegionConfig and returns it as
 * CommonResult<UserBean>, even though the declared input type is LoginBean.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.login.model.LoginBean
import com.huawei.ywhjzb.mvvm.model.UserBean
import com.huawei.ywhjzb.mvvm.repository.LoginRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class GetRegionConfigUseCase(
    private val repository: LoginRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<LoginBean, CommonResult<UserBean>>(dispatcher) {

    /**
     * The LoginBean argument is never read, so null and non-null inputs produce the same call.
     */
    override suspend fun execute(parameters: LoginBean?): CommonResult<UserBean> {
        return repository.getRegionConfig()
    }
}
