/*
 * Fetches dashboard data from the backend over HTTP GET, with one suspend method per endpoint.
 * Each method builds a RequestParam from optional region, dept and application filters, or from a
 * location or region argument. It passes a Gson TypeToken so HttpUtils can parse the generic
 * CommonResult envelope, then checks the returned code. Codes 0, 2 and 3 return the envelope
 * unchanged, while a null result or any other code becomes an ApiException that callers must catch
 * inside their coroutine. The methods share no state and can be called in any order.
 */
package com.huawei.ywhjzb.main.fragment.yunying.dataSource

import com.huawei.ywhjzb.BuildConfig
import com.common.base.http.ApiException
import com.common.base.http.CommonResult
import com.common.base.http.RequestParam
import com.common.base.repository.IRemoteDataSource
import com.common.constants.Constants
import com.common.utils.HttpUtils
import com.google.gson.reflect.TypeToken
import com.huawei.ywhjzb.main.fragment.yunying.model.CloudAllocationData
import com.huawei.ywhjzb.main.fragment.yunying.model.CloudStatisticsData
import com.huawei.ywhjzb.mvvm.model.BannerBean
import com.huawei.ywhjzb.mvvm.model.BaseItemData
import com.huawei.ywhjzb.mvvm.model.HomeLast7Data
import com.huawei.ywhjzb.mvvm.model.HomeZhongBaoBean
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import com.huawei.ywhjzb.presenter.UserPresenter

class YunYingRemoteDataSource : IRemoteDataSource {

    suspend fun cloudStatistics(queryBean: QueryParamBean): CommonResult<CloudStatisticsData> {
        // The anonymous TypeToken subclass keeps the full generic type
        // CommonResult<CloudStatisticsData>, which erasure would otherwise drop, so the data field
        // is parsed as that class rather than as a generic map.
        val type = object : TypeToken<CommonResult<CloudStatisticsData>>() {}.type
        val parameter = RequestParam()
        // Null filters are left out rather than sent, so a bean with only deptName set produces
        // just the dept and location parameters.
        queryBean.regionName?.let {
            parameter.addParameter("region",it)
        }
        queryBean.deptName?.let {
            parameter.addParameter("dept",it)
        }
        queryBean.applicationName?.let {
            parameter.addParameter("application",it)
        }
        // location is always added from queryType, unlike the three filters above.
        parameter.addParameter("location",queryBean.queryType)
        val result = HttpUtils.get<CloudStatisticsData>(
            url = Constants.YWHJZB_BASE_DATA,
            type = type,
            params = parameter
        )
        // result?.code is null when HttpUtils returns null, which matches none of 0, 2 or 3 and
        // falls to the else branch. For example, code 2 returns the envelope as is, while code 500
        // throws ApiException with the server's msg and 500.
        when (result?.code) {
            0,2,3 -> {
                return result
            }
            else -> {
                if (result == null) {
                    // Here 0 only marks the null case and travels inside the exception, whereas an
                    // envelope that arrives with code 0 is returned normally.
                    throw ApiException("结果为空", 0)
                }
                throw ApiException(result.msg, result.code)
            }
        }

    }

    /**
     * Sends the same filter and location parameters to the same URL as cloudStatistics, but reads
     * data as a list of BaseItemData.
     */
    suspend fun cloudResources(queryBean: QueryParamBean): CommonResult<List<BaseItemData>> {
        val type = object : TypeToken<CommonResult<List<BaseItemData>>>() {}.type
        val parameter = RequestParam()
        queryBean.regionName?.let {
            parameter.addParameter("region",it)
        }
        queryBean.deptName?.let {
            parameter.addParameter("dept",it)
        }
        queryBean.applicationName?.let {
            parameter.addParameter("application",it)
        }
        parameter.addParameter("location",queryBean.queryType)
        val result = HttpUtils.get<List<BaseItemData>>(
            url = Constants.YWHJZB_BASE_DATA,
            type = type,
            params = parameter
        )
        when (result?.code) {
            0,2,3 -> {
                return result
            }
            else -> {
                if (result == null) {
                    throw ApiException("结果为空", 0)
                }
                throw ApiException(result.msg, result.code)
            }
        }
    }


    /**
     * Unlike the two methods above, no location parameter is sent, so only the non-null filters
     * reach the allocation endpoint.
     */
    suspend fun homeCloudAllocation(queryBean: QueryParamBean):CommonResult<CloudAllocationData>{
        val type = object : TypeToken<CommonResult<CloudAllocationData>>() {}.type
        val parameter = RequestParam()
        queryBean.regionName?.let {
            parameter.addParameter("region",it)
        }
        queryBean.deptName?.let {
            parameter.addParameter("dept",it)
        }
        queryBean.applicationName?.let {
            parameter.addParameter("application",it)
        }
        val result = HttpUtils.get<CloudAllocationData>(
            url = Constants.YWHJZB_YY_HOME_CLOUD_ALLOCATION,
            type = type,
            params = parameter
        )
        when (result?.code) {
            0, 2, 3 -> {
                return result
            }
            else -> {
                if (result == null) {
                    throw ApiException("结果为空", 0)
                }
                throw ApiException(result.msg, result.code)
            }
        }

    }

    /**
     * Uses the same filters without location, sends them to YWHJZB_HOST_PAST and parses data as a
     * list of HomeLast7Data.
     */
    suspend fun listHomeLast7(queryBean: QueryParamBean): CommonResult<List<HomeLast7Data>> {
        val type = object : TypeToken<CommonResult<List<HomeLast7Data>>>() {}.type
        val parameter = RequestParam()
        queryBean.regionName?.let {
            parameter.addParameter("region",it)
        }
        queryBean.deptName?.let {
            parameter.addParameter("dept",it)
        }
        queryBean.applicationName?.let {
            parameter.addParameter("application",it)
        }
        val result = HttpUtils.get<List<HomeLast7Data>>(
            url = Constants.YWHJZB_HOST_PAST,
            type = type,
            params = parameter
        )
        when (result?.code) {
            0,2,3 -> {
                return result
            }
            else -> {
                if (result == null) {
                    throw ApiException("结果为空", 0)
                }
                throw ApiException(result.msg, result.code)
            }
        }
    }

    /**
     * The region filter comes from the region held by UserPresenter rather than from a bean. If
     * getRegion() or its regionName is null, only location is sent.
     */
    suspend fun getBannerList(location:String): CommonResult<List<BannerBean>> {
        val type = object : TypeToken<CommonResult<List<BannerBean>>>() {}.type
        val parameter = RequestParam()
        parameter.addParameter("location",location)
        UserPresenter.getRegion()?.let {
           it.regionName?.let {
               parameter.addParameter("region",it)
           }
        }

        val result = HttpUtils.get<List<BannerBean>>(
            url = "${BuildConfig.SERVER}ywhjzb/appOperation/homeSlideshow",
            type = type,
            params = parameter
        )
        when (result?.code) {
            0,2,3 -> {
                return result
            }
            else -> {
                if (result == null) {
                    throw ApiException("结果为空", 0)
                }
                throw ApiException(result.msg, result.code)
            }
        }
    }

    /**
     * region is a required non-null argument and is always sent, unlike the optional filters in
     * the other methods.
     */
    suspend fun homeZhongBao(region: String):CommonResult<HomeZhongBaoBean>{
        val type = object : TypeToken<CommonResult<HomeZhongBaoBean>>() {}.type
        val parameter = RequestParam()
        // This is the only parameter, so the endpoint receives no dept, application or location
        // values.
        parameter.addParameter("region",region)
        val result = HttpUtils.get<HomeZhongBaoBean>(
            url = "${BuildConfig.SERVER}ywhjzb/appReinsurance/homeReinsuranceData",
            type = type,
            params = parameter
        )
        when (result?.code) {
            0,2,3 -> {
                return result
            }
            else -> {
                if (result == null) {
                    throw ApiException("结果为空", 0)
                }
                throw ApiException(result.msg, result.code)
            }
        }
    }
}
