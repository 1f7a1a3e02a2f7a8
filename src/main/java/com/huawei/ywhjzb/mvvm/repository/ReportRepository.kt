/*
 * Forwards template, task and report calls to the report data source and returns each CommonResult
 * unchanged. Both delete calls yield a CommonResult<Boolean> and createTemplate yields a
 * CommonResult<String>. The repository reads neither value, so checking the flag or the returned
 * string is left to the caller.
 */
package com.huawei.ywhjzb.mvvm.repository

import com.common.base.http.CommonResult
import com.common.base.repository.BaseRepositoryRemote
import com.huawei.ywhjzb.mvvm.dataSource.ReportRemoteDataSource
import com.huawei.ywhjzb.mvvm.model.HostData
import com.huawei.ywhjzb.mvvm.model.ListTemplateBean
import com.huawei.ywhjzb.mvvm.model.ListTemplateParams
import com.huawei.ywhjzb.mvvm.model.QueryReportBean
import com.huawei.ywhjzb.mvvm.model.ReportBean
import com.huawei.ywhjzb.mvvm.model.TaskBean
import com.huawei.ywhjzb.mvvm.model.TaskDetailBean

class ReportRepository(remoteDataSource: ReportRemoteDataSource) : BaseRepositoryRemote<ReportRemoteDataSource>(remoteDataSource) {

    /**
     * A template is created from a TaskBean, and ListTemplateParams is used only by listTemplate.
     */
    suspend fun createTemplate(taskBean: TaskBean): CommonResult<String> {
        return remoteDataSource.createTemplate(taskBean)
    }

    suspend fun listTemplate(listTemplateParams: ListTemplateParams): CommonResult<List<ListTemplateBean>> {
        return remoteDataSource.listTemplate(listTemplateParams)
    }

    suspend fun getTask(taskId: String): CommonResult<TaskDetailBean> {
        return remoteDataSource.getTask(taskId)
    }

    suspend fun deleteTask(taskId: String): CommonResult<Boolean> {
        return remoteDataSource.deleteTask(taskId)
    }

    suspend fun deleteReport(reportId: String): CommonResult<Boolean> {
        return remoteDataSource.deleteReport(reportId)
    }

    /**
     * Returns the same HostData model that HostRepository.listKsrHost returns, so both host lists
     * share one model type.
     */
    suspend fun listTaskServers(taskId: String): CommonResult<List<HostData>> {
        return remoteDataSource.listTaskServers(taskId)
    }

    suspend fun listReport(queryReportBean: QueryReportBean): CommonResult<List<ReportBean>> {
        return remoteDataSource.listReport(queryReportBean)
    }
}
