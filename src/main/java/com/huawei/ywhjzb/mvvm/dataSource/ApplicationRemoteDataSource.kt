/*
 * Loads one page of applications, filtered by optional region, department and keyword and ordered
 * by a given field. listApplication turns the QueryParamBean into query parameters and sends a GET
 * through HttpUtils. It returns the result only when the code is 0 or 2. A null result or any
 * other code is thrown as an ApiException.
 */
package com.huawei.ywhjzb.mvvm.dataSource

import com.common.base.http.ApiException
import com.common.base.http.CommonResult
import com.common.base.http.RequestParam
import com.common.base.repository.IRemoteDataSource
import com.common.constants.Constants
import com.common.utils.HttpUtils
import com.google.gson.reflect.TypeToken
import com.huawei.ywhjzb.mvvm.model.BaseItemData
import com.huawei.ywhjzb.mvvm.model.QueryParamBean

class ApplicationRemoteDataSource:IRemoteDataSource {

    /**
     * 应用列表查询
     */
    suspend fun listApplication(queryBean: QueryParamBean): CommonResult<MutableList<BaseItemData>> {
        val type = object : TypeToken<CommonResult<List<BaseItemData>>>(){}.type
        val param = RequestParam()
        // A null filter is left out of the query, not sent as an empty value.
        queryBean.regionName?.let {
            param.addParameter("region", it)
        }
        queryBean.deptName?.let {
            param.addParameter("dept", it)
        }
        queryBean.keyword?.let {
            param.addParameter("keyword", it)
        }
        // Paging and ordering are always sent, whatever they hold.
        param.addParameter("orderField", queryBean.orderField)
        param.addParameter("currPage", queryBean.currPage)
        param.addParameter("pageSize", queryBean.pageSize)
        val result = HttpUtils.get<MutableList<BaseItemData>>(Constants.YWHJZB_APP_LIST, type, param)
        when {
            result == null ->{
                // A missing response is thrown with code 0, the same code that counts as success
                // on a real result.
                throw ApiException("结果为空", 0)
            }
            result?.code == 0|| 2==result?.code -> {
                return result
            }
            else -> {
                // Callers receive the server's own message and code, for example code 500 with its
                // msg.
                throw ApiException(result.msg, result.code)
            }
        }
    }
}
