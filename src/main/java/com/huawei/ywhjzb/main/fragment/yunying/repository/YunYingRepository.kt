/*
 * Passes operations-page queries straight through to the remote data source handed to the base
 * class. Each suspend method forwards its argument to the data source method of the same name and
 * returns that CommonResult unchanged. No caching, mapping or error handling happens here, and
 * callers must invoke these methods from a coroutine.
 */
package com.huawei.ywhjzb.main.fragment.yunying.repository

import com.common.base.http.CommonResult
import com.common.base.repository.BaseRepositoryRemote
import com.huawei.ywhjzb.main.fragment.yunying.dataSource.YunYingRemoteDataSource
import com.huawei.ywhjzb.main.fragment.yunying.model.CloudAllocationData
import com.huawei.ywhjzb.main.fragment.yunying.model.CloudStatisticsData
import com.huawei.ywhjzb.mvvm.model.BannerBean
import com.huawei.ywhjzb.mvvm.model.BaseItemData
import com.huawei.ywhjzb.mvvm.model.HomeLast7Data
import com.huawei.ywhjzb.mvvm.model.HomeZhongBaoBean
import com.huawei.ywhjzb.mvvm.model.QueryParamBean

/**
 * The constructor argument goes to BaseRepositoryRemote, whose remoteDataSource property every
 * method below reads.
 */
class  YunYingRepository(remoteDataSource: YunYingRemoteDataSource):BaseRepositoryRemote<YunYingRemoteDataSource>(remoteDataSource) {
    suspend fun cloudStatistics(queryBean: QueryParamBean): CommonResult<CloudStatisticsData>{
        return remoteDataSource.cloudStatistics(queryBean)
    }

    suspend fun cloudResources(queryBean: QueryParamBean): CommonResult<List<BaseItemData>> {
        return remoteDataSource.cloudResources(queryBean)
    }
    suspend fun homeCloudAllocation(queryBean: QueryParamBean): CommonResult<CloudAllocationData> {
        return remoteDataSource.homeCloudAllocation(queryBean)
    }
    suspend fun listHomeLast7(queryBean: QueryParamBean): CommonResult<List<HomeLast7Data>>{
        return remoteDataSource.listHomeLast7(queryBean)
    }

    /**
     * Banner and HomeZhongBao lookups take a single string, a location or a region, rather than a
     * QueryParamBean.
     */
    suspend fun getBannerList(location: String): CommonResult<List<BannerBean>> {
        return remoteDataSource.getBannerList(location)
    }

    suspend fun homeZhongBao(region:String): CommonResult<HomeZhongBaoBean> {
        return remoteDataSource.homeZhongBao(region)
    }
}
