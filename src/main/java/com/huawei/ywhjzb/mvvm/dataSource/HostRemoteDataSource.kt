/*
 * Builds query parameters from caller-supplied beans and sends one GET request per method through
 * HttpUtils. Each method returns the parsed CommonResult. Every method follows the same path: a
 * Gson TypeToken fixes the full generic result type, optional fields are added only when non-null,
 * and the response is checked before it is returned. A null response becomes ApiException with
 * code 0. Any code other than 0, 2 or 3 becomes ApiException carrying the server's msg and code.
 * The class keeps no state between calls.
 */
package com.huawei.ywhjzb.mvvm.dataSource

import android.text.TextUtils
import com.common.base.http.ApiException
import com.common.base.http.CommonResult
import com.common.base.http.RequestParam
import com.common.base.repository.IRemoteDataSource
import com.common.constants.Constants
import com.common.utils.HttpUtils
import com.google.gson.reflect.TypeToken
import com.huawei.ywhjzb.hostDetail.model.HostDetailBean
import com.huawei.ywhjzb.hostDetail.model.QueryHostIndexUsageParamsBean
import com.huawei.ywhjzb.main.fragment.yunying.model.Last7NetData
import com.huawei.ywhjzb.main.fragment.yunying.model.Last7UsagedData
import com.huawei.ywhjzb.mvvm.model.BaseItemData
import com.huawei.ywhjzb.mvvm.model.HostData
import com.huawei.ywhjzb.mvvm.model.KsrCountData
import com.huawei.ywhjzb.mvvm.model.QueryParamBean

/**
 * Every method is suspend, so it can only be called from a coroutine or another suspend function.
 */
class HostRemoteDataSource : IRemoteDataSource {
    suspend fun listHost(queryBean: QueryParamBean): CommonResult<List<BaseItemData>> {
        // The anonymous TypeToken subclass keeps the generic argument List<BaseItemData> at
        // runtime. With a plain class literal, Gson could not know the list's element type.
        val type = object : TypeToken<CommonResult<List<BaseItemData>>>() {}.type
        val param = RequestParam()
        // Null filters are left out of the request entirely. Here the department goes under the
        // key deptName and the application under appName.
        queryBean.regionName?.let { param.addParameter("region", it) }
        queryBean.deptName?.let { param.addParameter("deptName", it) }
        queryBean.applicationName?.let { param.addParameter("appName", it) }
        queryBean.keyword?.let { param.addParameter("keyword", it) }
        queryBean.status?.let { param.addParameter("status", it) }
        // orderField, currPage and pageSize are added without a null check, so the caller's bean
        // must always supply paging and ordering.
        param.addParameter("orderField", queryBean.orderField)
        param.addParameter("currPage", queryBean.currPage)
        param.addParameter("pageSize", queryBean.pageSize)

        // A null result from HttpUtils.get is turned into ApiException with code 0, so the code
        // check below never sees null.
        val result: CommonResult<List<BaseItemData>> = HttpUtils.get(Constants.YWHJZB_HOST_LIST, type, param)
            ?: throw ApiException("结果为空", 0)
        // codes 0, 2 and 3 are accepted as success
        if (result.code != 0 && 2 != result.code && 3 != result.code) {
            // Any other code, for example 1, is raised with the server's message, so callers only
            // ever receive results with code 0, 2 or 3.
            throw ApiException(result.msg, result.code)
        }
        return result
    }

    suspend fun listKsrHost(queryBean: QueryParamBean): CommonResult<List<HostData>> {
        val type = object : TypeToken<CommonResult<List<HostData>>>() {}.type
        val param = RequestParam()
        queryBean.regionName?.let { param.addParameter("region", it) }
        // Unlike listHost, this endpoint takes the filters under the keys dept and application. It
        // sends queryType instead of status and orderField.
        queryBean.deptName?.let { param.addParameter("dept", it) }
        queryBean.applicationName?.let { param.addParameter("application", it) }
        queryBean.keyword?.let { param.addParameter("keyword", it) }
        param.addParameter("queryType", queryBean.queryType)
        param.addParameter("currPage", queryBean.currPage)
        param.addParameter("pageSize", queryBean.pageSize)

        val result: CommonResult<List<HostData>> = HttpUtils.get(Constants.YWHJZB_KSR_HOST_LIST, type, param)
            ?: throw ApiException("结果为空", 0)
        if (result.code != 0 && 2 != result.code && 3 != result.code) {
            throw ApiException(result.msg, result.code)
        }
        return result
    }

    /**
     * Only the three filters, queryType and pageSize are sent, so the request carries no keyword,
     * status or page number.
     */
    suspend fun homeCloudHostList(queryBean: QueryParamBean): CommonResult<List<BaseItemData>> {
        val type = object : TypeToken<CommonResult<List<BaseItemData>>>() {}.type
        val param = RequestParam()
        queryBean.regionName?.let { param.addParameter("region", it) }
        queryBean.deptName?.let { param.addParameter("dept", it) }
        queryBean.applicationName?.let { param.addParameter("application", it) }
        param.addParameter("queryType", queryBean.queryType)
        param.addParameter("pageSize", queryBean.pageSize)
        val result: CommonResult<List<BaseItemData>> = HttpUtils.get(Constants.YWHJZB_YY_HOME_HOST_LIST, type, param)
            ?: throw ApiException("结果为空", 0)
        if (result.code != 0 && 2 != result.code && 3 != result.code) {
            throw ApiException(result.msg, result.code)
        }
        return result
    }

    /**
     * Only the three optional filters are sent. If all three are null, the request has no
     * parameters.
     */
    suspend fun getKsrCount(queryBean: QueryParamBean): CommonResult<KsrCountData> {
        val type = object : TypeToken<CommonResult<KsrCountData>>() {}.type
        val param = RequestParam()
        queryBean.regionName?.let { param.addParameter("region", it) }
        queryBean.deptName?.let { param.addParameter("dept", it) }
        queryBean.applicationName?.let { param.addParameter("application", it) }

        val result: CommonResult<KsrCountData> = HttpUtils.get(Constants.YWHJZB_KSR_COUNT, type, param)
            ?: throw ApiException("结果为空", 0)
        if (result.code != 0 && 2 != result.code && 3 != result.code) {
            throw ApiException(result.msg, result.code)
        }
        return result
    }

    suspend fun queryHostData(serverId: String?, ksrServerId: String?): CommonResult<HostDetailBean> {
        val type = object : TypeToken<CommonResult<HostDetailBean>>() {}.type
        val param = RequestParam()
        // serverId takes precedence; ksrServerId is sent under the key id only when serverId is
        // null or empty. TextUtils.isEmpty treats null and "" alike, so once a branch is entered,
        // its ?.let always runs.
        if (!TextUtils.isEmpty(serverId)) {
            serverId?.let { param.addParameter("serverId", it) }
        } else if (!TextUtils.isEmpty(ksrServerId)) {
            ksrServerId?.let { param.addParameter("id", it) }
        }
        // If both ids are null or empty, the request is sent with no id parameter.
        val result: CommonResult<HostDetailBean> = HttpUtils.get(Constants.YWHJZB_HOST_DETAIL, type, param)
            ?: throw ApiException("结果为空", 0)
        if (result.code != 0 && 2 != result.code && 3 != result.code) {
            throw ApiException(result.msg, result.code)
        }
        return result
    }

    suspend fun queryHostIndexUsage(queryBean: QueryHostIndexUsageParamsBean): CommonResult<List<Last7UsagedData>> {
        val type = object : TypeToken<CommonResult<List<Last7UsagedData>>>() {}.type
        val param = RequestParam()
        // serverId and orderField are added unconditionally, unlike the null-checked filters in
        // the list methods.
        param.addParameter("serverId", queryBean.serverId)
        param.addParameter("orderField", queryBean.orderField)
        val result: CommonResult<List<Last7UsagedData>> = HttpUtils.get(Constants.YWHJZB_HOST_INDEX_USAGE, type, param)
            ?: throw ApiException("结果为空", 0)
        if (result.code != 0 && 2 != result.code && 3 != result.code) {
            throw ApiException(result.msg, result.code)
        }
        return result

    }

    /**
     * Takes the same parameters as queryHostIndexUsage, but calls a different endpoint and parses
     * the data as a list of Last7NetData.
     */
    suspend fun last7NetData(queryBean: QueryHostIndexUsageParamsBean): CommonResult<List<Last7NetData>> {
        val type = object : TypeToken<CommonResult<List<Last7NetData>>>() {}.type
        val param = RequestParam()
        param.addParameter("serverId", queryBean.serverId)
        param.addParameter("orderField", queryBean.orderField)
        val result: CommonResult<List<Last7NetData>> = HttpUtils.get(Constants.YWHJZB_HOST_LAST_7_NET_DATA, type, param)
            ?: throw ApiException("结果为空", 0)
        if (result.code != 0 && 2 != result.code && 3 != result.code) {
            throw ApiException(result.msg, result.code)
        }
        return result

    }

}
