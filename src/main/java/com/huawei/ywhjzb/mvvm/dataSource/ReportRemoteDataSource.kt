/*
 * Wraps the server's template, task and report endpoints as suspend calls. Each method builds a
 * RequestParam, captures the expected CommonResult shape in a Gson TypeToken, calls HttpUtils, and
 * then applies the same check. A null response becomes an ApiException with code 0. Any response
 * code other than 0, 2 or 3 becomes an ApiException carrying the server's msg and code. The class
 * holds no state of its own, but three methods read the current region from UserPresenter at call
 * time, so its value when the call is made decides what is sent.
 */
package com.huawei.ywhjzb.mvvm.dataSource

import com.common.base.http.ApiException
import com.common.base.http.CommonResult
import com.common.base.http.RequestParam
import com.common.base.repository.IRemoteDataSource
import com.common.constants.Constants
import com.common.utils.HttpUtils
import com.google.gson.reflect.TypeToken
import com.huawei.ywhjzb.mvvm.model.HostData
import com.huawei.ywhjzb.mvvm.model.ListTemplateBean
import com.huawei.ywhjzb.mvvm.model.ListTemplateParams
import com.huawei.ywhjzb.mvvm.model.QueryReportBean
import com.huawei.ywhjzb.mvvm.model.ReportBean
import com.huawei.ywhjzb.mvvm.model.TaskBean
import com.huawei.ywhjzb.mvvm.model.TaskDetailBean
import com.huawei.ywhjzb.presenter.UserPresenter

/**
 * Every method returns the whole CommonResult rather than its payload, so callers must unwrap the
 * data and may still see code 2 or 3.
 */
class ReportRemoteDataSource : IRemoteDataSource {
    suspend fun createTemplate(taskBean: TaskBean): CommonResult<String> {
        val requestParam = RequestParam()
        // The region name is sent only when both UserPresenter.region and its regionName are
        // non-null; otherwise the request goes out without a region.
        UserPresenter.region?.apply { regionName?.let { requestParam.addParameter("region", it) } }
        // The anonymous TypeToken subclass keeps the generic argument of CommonResult at runtime,
        // which plain class literals lose to erasure; without it Gson could not tell the payload
        // type.
        val type = object : TypeToken<CommonResult<String>>() {}.type
        // The task bean is sent as the request body, while the region travels separately in
        // requestParam.
        val result: CommonResult<String>? = HttpUtils.postBody(Constants.CREATE_TEMPLATE, type, taskBean, requestParam)
        // Code 0 here is the same value that counts as success in a response, so callers cannot
        // tell a missing response from success by the code alone.
        if (result == null) throw ApiException("结果为空", 0)
        // Codes 0, 2 and 3 count as success
        if (result.code != 0 && 2 != result.code && 3 != result.code) throw ApiException(result.msg, result.code)
        return result
    }
    suspend fun listTemplate(listTemplateParams: ListTemplateParams): CommonResult<List<ListTemplateBean>> {
        val type = object : TypeToken<CommonResult<List<ListTemplateBean>>>() {}.type
        val params = RequestParam()
        // Each filter is added only when non-null, so an all-null ListTemplateParams sends a
        // request with no query parameters.
        listTemplateParams.keyword?.apply { params.addParameter("keyword",this) }
        // The numeric filters are converted with toInt or toLong before sending; startTime and
        // endTime go as Long values.
        listTemplateParams. isRepeat?.apply { params.addParameter("isRepeat",this.toInt()) }
        listTemplateParams. type?.apply { params.addParameter("type",this.toInt()) }
        listTemplateParams. status?.apply { params.addParameter("status",this.toInt()) }
        listTemplateParams. startTime?.apply { params.addParameter("startTime",this.toLong()) }
        listTemplateParams. endTime?.apply { params.addParameter("endTime",this.toLong()) }
        val result: CommonResult<List<ListTemplateBean>>? = HttpUtils.get(Constants.LIST_TEMPLATE, type,params)
        if (result == null) throw ApiException("结果为空", 0)
        if (result.code != 0 && 2 != result.code && 3 != result.code) throw ApiException(result.msg, result.code)
        return result
    }
    suspend fun getTask(taskId: String): CommonResult<TaskDetailBean> {
        val type = object : TypeToken<CommonResult<TaskDetailBean>>() {}.type
        val requestParam = RequestParam()
        requestParam.addParameter("id", taskId)
        val result: CommonResult<TaskDetailBean>? = HttpUtils.get(Constants.GET_TASK, type, requestParam)
        if (result == null) throw ApiException("结果为空", 0)
        if (result.code != 0 && 2 != result.code && 3 != result.code) throw ApiException(result.msg, result.code)
        return result
    }
    suspend fun deleteTask(taskId: String): CommonResult<Boolean> {
        val type = object : TypeToken<CommonResult<Boolean>>() {}.type
        val requestParam = RequestParam()
        // The single id is sent under the plural key "ids".
        requestParam.addParameter("ids", taskId)
        val result: CommonResult<Boolean>? = HttpUtils.delete(Constants.DELETE_TASK, type, requestParam)
        if (result == null) throw ApiException("结果为空", 0)
        if (result.code != 0 && 2 != result.code && 3 != result.code) throw ApiException(result.msg, result.code)
        return result
    }
    suspend fun deleteReport(reportId: String): CommonResult<Boolean> {
        val type = object : TypeToken<CommonResult<Boolean>>() {}.type
        val requestParam = RequestParam()
        requestParam.addParameter("ids", reportId)
        // Unlike deleteTask, report deletion also sends the region when one is set.
        UserPresenter.region?.apply { regionName?.let { requestParam.addParameter("region", it) } }
        val result: CommonResult<Boolean>? = HttpUtils.delete(Constants.DELETE_REPORT, type, requestParam)
        if (result == null) throw ApiException("结果为空", 0)
        if (result.code != 0 && 2 != result.code && 3 != result.code) throw ApiException(result.msg, result.code)
        return result
    }
    suspend fun listTaskServers(taskId: String): CommonResult<List<HostData>> {
        val type = object : TypeToken<CommonResult<List<HostData>>>() {}.type
        val requestParam = RequestParam()
        // The task id is sent under the key "id", the same key getTask uses.
        requestParam.addParameter("id", taskId)
        val result: CommonResult<List<HostData>>? = HttpUtils.get(Constants.LIST_TASK_SERVERS, type, requestParam)
        if (result == null) throw ApiException("结果为空", 0)
        if (result.code != 0 && 2 != result.code && 3 != result.code) throw ApiException(result.msg, result.code)
        return result
    }

    suspend fun listReport(queryReportBean: QueryReportBean): CommonResult<List<ReportBean>> {
        val type = object : TypeToken<CommonResult<List<ReportBean>>>() {}.type
        val params = RequestParam()
        queryReportBean. keyword?.apply { params.addParameter("keyword",this) }
        queryReportBean. type?.apply { params.addParameter("type",this.toInt()) }
        queryReportBean. status?.apply { params.addParameter("status",this.toInt()) }
        queryReportBean. isRepeat?.apply { params.addParameter("isRepeat",this.toInt()) }
        queryReportBean. startTime?.apply { params.addParameter("startTime",this.toLong()) }
        queryReportBean. endTime?.apply { params.addParameter("endTime",this.toLong()) }
        // taskId is passed through unconverted, unlike the numeric filters above.
        queryReportBean. taskId?.apply { params.addParameter("taskId",this) }
        // This is the same region rule as createTemplate and deleteReport: the parameter is sent
        // only when both the region and its name are present.
        UserPresenter.region?.apply {
            regionName?.let {
                params.addParameter("region",it)
            }
        }
        val result: CommonResult<List<ReportBean>>? = HttpUtils.get(Constants.LIST_REPORT, type,params)
        if (result == null) throw ApiException("结果为空", 0)
        // A failing code throws ApiException with the server's msg, even if msg is empty.
        if (result.code != 0 && 2 != result.code && 3 != result.code) throw ApiException(result.msg, result.code)
        return result
    }
}
