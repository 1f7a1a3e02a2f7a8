/*
 * Forwards the application list query to the remote data source and returns its CommonResult as
 * received, with no caching, mapping or error handling in between.
 */
package com.huawei.ywhjzb.mvvm.repository

import com.common.base.http.CommonResult
import com.common.base.repository.BaseRepositoryRemote
import com.huawei.ywhjzb.mvvm.dataSource.ApplicationRemoteDataSource
import com.huawei.ywhjzb.mvvm.model.BaseItemData
import com.huawei.ywhjzb.mvvm.model.QueryParamBean

class ApplicationRepository(remoteDataSource: ApplicationRemoteDataSource) : BaseRepositoryRemote<ApplicationRemoteDataSource>(remoteDataSource) {

    suspend fun listApplication(queryBean: QueryParamBean): CommonResult<List<BaseItemData>> {
        // Nothing here catches exceptions, so any exception thrown by the data source reaches the
        // caller.
        return remoteDataSource.listApplication(queryBean)
    }
}
