/*
 * Wraps the host data source, and each method except querySevenDayUsage forwards its arguments to
 * the data-source method of the same name and returns that CommonResult as received.
 * querySevenDayUsage builds its own parameter bean, calls the same data-source method as
 * queryHostIndexUsage, and unwraps the payload to a plain list. No state is kept between calls, so
 * they can run in any order.
 */
package com.huawei.ywhjzb.mvvm.repository

import com.common.base.http.CommonResult
import com.common.base.repository.BaseRepositoryRemote
import com.huawei.ywhjzb.hostDetail.model.HostDetailBean
import com.huawei.ywhjzb.hostDetail.model.QueryHostIndexUsageParamsBean
import com.huawei.ywhjzb.main.fragment.yunying.model.Last7NetData
import com.huawei.ywhjzb.main.fragment.yunying.model.Last7UsagedData
import com.huawei.ywhjzb.mvvm.dataSource.HostRemoteDataSource
import com.huawei.ywhjzb.mvvm.model.BaseItemData
import com.huawei.ywhjzb.mvvm.model.HostData
import com.huawei.ywhjzb.mvvm.model.KsrCountData
import com.huawei.ywhjzb.mvvm.model.QueryParamBean

class HostRepository(remoteDataSource: HostRemoteDataSource) : BaseRepositoryRemote<HostRemoteDataSource>(remoteDataSource) {

    suspend fun listKsrHost(queryBean: QueryParamBean): CommonResult<List<HostData>> {
        return remoteDataSource.listKsrHost(queryBean)
    }

    suspend fun listHost(queryBean: QueryParamBean): CommonResult<List<BaseItemData>> {
        return remoteDataSource.listHost(queryBean)
    }

    suspend fun homeCloudHostList(queryBean: QueryParamBean): CommonResult<List<BaseItemData>> {
        return remoteDataSource.homeCloudHostList(queryBean)
    }

    suspend fun getKsrCount(queryBean: QueryParamBean): CommonResult<KsrCountData> {
        return remoteDataSource.getKsrCount(queryBean)
    }

    /**
     * Both ids are nullable and are passed on without checks, so how a null id is handled depends
     * on the data source.
     */
    suspend fun queryHostData(serverId: String?, ksrServerId: String?): CommonResult<HostDetailBean> {
        return remoteDataSource.queryHostData(serverId,ksrServerId)
    }

    suspend fun queryHostIndexUsage(queryBean: QueryHostIndexUsageParamsBean): CommonResult<List<Last7UsagedData>> {
        return remoteDataSource.queryHostIndexUsage(queryBean)
    }

    suspend fun last7NetData(queryBean: QueryHostIndexUsageParamsBean): CommonResult<List<Last7NetData>> {
        return remoteDataSource.last7NetData(queryBean)
    }

    /**
     * The host's daily usage series (orderField 0, "天") from queryHostIndexUsage; no data gives an
     * empty list.
     */
    suspend fun querySevenDayUsage(serverId: String): List<Last7UsagedData> {
        // The CommonResult wrapper is dropped and only the payload is returned. For example, data
        // of null gives [] and data of [a, b] gives [a, b], so the caller never sees the result's
        // status.
        return remoteDataSource.queryHostIndexUsage(QueryHostIndexUsageParamsBean(serverId, 0)).data ?: emptyList()
    }
}
