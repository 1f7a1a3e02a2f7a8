/*
 * Forwards each ZhongBao query to ZhongBaoDataSource and returns its CommonResult unchanged. The
 * resource, alarm and net lookups are keyed by a region string, the net detail by a traffic name,
 * and usage by a QueryParamBean. All of these strings and beans are passed on as given.
 */
package com.huawei.ywhjzb.mvvm.repository

import com.common.base.http.CommonResult
import com.common.base.repository.BaseRepositoryRemote
import com.huawei.ywhjzb.mvvm.dataSource.ZhongBaoDataSource
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import com.huawei.ywhjzb.mvvm.model.ZhongBaoAlarmBean
import com.huawei.ywhjzb.mvvm.model.ZhongBaoNetBean
import com.huawei.ywhjzb.mvvm.model.ZhongBaoNetDetailBean
import com.huawei.ywhjzb.mvvm.model.ZhongBaoResourceBean
import com.huawei.ywhjzb.mvvm.model.ZhongBaoUsageBean

class ZhongBaoRepository(remoteDataSource: ZhongBaoDataSource) : BaseRepositoryRemote<ZhongBaoDataSource>(remoteDataSource) {

    suspend fun getZhongBaoResource(region:String): CommonResult<ZhongBaoResourceBean> {
        return remoteDataSource.getZhongBaoResource(region)
    }

    suspend fun getZhongBaoAlarm(region:String): CommonResult<ZhongBaoAlarmBean> {
        return remoteDataSource.getZhongBaoAlarm(region)
    }

    /**
     * Unlike the resource and alarm calls, which return a single object, this call returns a list
     * of ZhongBaoNetBean. Details for one traffic name come from getZhongBaoNetDetail.
     */
    suspend fun getZhongBaoNet(region:String): CommonResult<List<ZhongBaoNetBean>> {
        return remoteDataSource.getZhongBaoNet(region)
    }

    suspend fun getZhongBaoNetDetail(trafficName:String): CommonResult<ZhongBaoNetDetailBean> {
        return remoteDataSource.getZhongBaoNetDetail(trafficName)
    }

    suspend fun getZhongBaoUsage(queryParamBean: QueryParamBean): CommonResult<ZhongBaoUsageBean> {
        return remoteDataSource.getZhongBaoUsage(queryParamBean)
    }
}
