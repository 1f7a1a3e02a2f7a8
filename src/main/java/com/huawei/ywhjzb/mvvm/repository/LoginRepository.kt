/*
 * Groups the login, account, region and privacy calls behind one repository, and each method
 * forwards to the same-named data-source method and returns its result unchanged. No session or
 * user state is held here, so the caller must supply values such as the user id on every call that
 * needs one.
 */
package com.huawei.ywhjzb.mvvm.repository

import com.common.base.http.CommonResult
import com.common.base.repository.BaseRepositoryRemote
import com.huawei.ywhjzb.login.model.LoginBean
import com.huawei.ywhjzb.mvvm.dataSource.LoginRemoteDataSource
import com.huawei.ywhjzb.mvvm.model.PrivacyBean
import com.huawei.ywhjzb.mvvm.model.RegionBean
import com.huawei.ywhjzb.mvvm.model.UserBean

class LoginRepository : BaseRepositoryRemote<LoginRemoteDataSource> {

    /**
     * The secondary constructor only hands the data source to the base class and declares no
     * properties of its own.
     */
    constructor(remoteDataSource: LoginRemoteDataSource) : super(remoteDataSource)

    suspend fun getRegionConfig(): CommonResult<UserBean> {
        return remoteDataSource.getRegionConfig()
    }

    suspend fun login(loginBean: LoginBean): CommonResult<UserBean> {
        return remoteDataSource.login(loginBean)
    }

    suspend fun changePwd(loginBean: LoginBean): CommonResult<String> {
        return remoteDataSource.changePwd(loginBean)
    }

    suspend fun uploadHeadImage(headImage: String): CommonResult<String> {
        return remoteDataSource.uploadHeadImage(headImage)
    }

    suspend fun queryUserByUserId(userId: String): CommonResult<UserBean> {
        return remoteDataSource.queryUserByUserId(userId)
    }

    suspend fun getRegionsByUserId(userId: String): CommonResult<List<RegionBean>> {
        return remoteDataSource.getRegionsByUserId(userId)
    }

    suspend fun getLastPrivacy(): CommonResult<PrivacyBean> {
        return remoteDataSource.getLastPrivacy()
    }

    suspend fun isNeedAgreeLastPrivacy(): CommonResult<PrivacyBean> {
        return remoteDataSource.isNeedAgreeLastPrivacy()
    }

    /**
     * The version number is passed on as given, and no range check is made here.
     */
    suspend fun agreeLastPrivacy(privacyVersion: Int): CommonResult<String> {
        return remoteDataSource.agreeLastPrivacy(privacyVersion)
    }
}
