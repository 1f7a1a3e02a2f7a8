/*
 * Loads one page of departments, filtered by optional region and keyword and ordered by a given
 * field. It builds the same kind of GET as the application list, but with no department filter. It
 * returns the result only for codes 0 and 2, and turns a null or any other code into an
 * ApiException.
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

class DepartmentRemoteDataSource:IRemoteDataSource {

    /**
     * 部门列表查询
     */
    suspend fun listDepartment(queryBean: QueryParamBean): CommonResult<MutableList<BaseItemData>> {
        val type = object : TypeToken<CommonResult<List<BaseItemData>>>(){}.type
        val param = RequestParam()
        // A null region or keyword is left out of the query.
        queryBean.regionName?.let {
            param.addParameter("region", it)
        }
        queryBean.keyword?.let {
            param.addParameter("keyword", it)
        }
        param.addParameter("orderField", queryBean.orderField)
        param.addParameter("currPage", queryBean.currPage)
        param.addParameter("pageSize", queryBean.pageSize)
        val result: CommonResult<MutableList<BaseItemData>>? = HttpUtils.get<MutableList<BaseItemData>>(Constants.YWHJZB_DEPT_LIST, type, param)
        when {
            // A null response is thrown with code 0.
            result == null ->{
                throw ApiException("结果为空", 0)
            }
            // Codes 0 and 2 both return the result unchanged, and the caller must tell them apart.
            result?.code == 0|| 2==result?.code -> {
                return result
            }
            else -> {
                throw ApiException(result.msg, result.code)
            }
        }
    }
}
