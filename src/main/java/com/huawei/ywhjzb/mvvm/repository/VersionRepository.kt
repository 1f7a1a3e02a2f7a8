/*
 * Exposes three version lookups that take no arguments. Each returns the data source's
 * CommonResult unchanged, and nothing is cached here.
 */
package com.huawei.ywhjzb.mvvm.repository

import com.common.base.http.CommonResult
import com.common.base.repository.BaseRepositoryRemote
import com.huawei.ywhjzb.mvvm.dataSource.VersionRemoteDataSource
import com.huawei.ywhjzb.mvvm.model.AppVersionBean

class VersionRepository(remoteDataSource: VersionRemoteDataSource) : BaseRepositoryRemote<VersionRemoteDataSource>(remoteDataSource) {

    suspend fun listVersions(): CommonResult<List<AppVersionBean>> {
        return remoteDataSource.listVersions()
    }

    suspend fun getLastVersionCode(): CommonResult<AppVersionBean> {
        return remoteDataSource.getLastVersionCode()
    }

    /**
     * This differs from getLastVersionCode only in which data-source method it calls, and both
     * return a single AppVersionBean.
     */
    suspend fun getLastVersionCodeFromSplashOrLogin(): CommonResult<AppVersionBean> {
        return remoteDataSource.getLastVersionCodeFromSplashOrLogin()
    }
}
