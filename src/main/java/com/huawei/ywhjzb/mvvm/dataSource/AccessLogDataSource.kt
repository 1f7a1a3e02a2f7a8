/*
 * Sends a page-visit or event record, tagged with the session and the current region, to the
 * server's app log endpoint. The post runs on a new coroutine and its response is not used.
 */
package com.huawei.ywhjzb.mvvm.dataSource

import com.huawei.ywhjzb.BuildConfig
import com.common.base.http.CommonResult
import com.common.utils.HttpUtils
import com.google.gson.reflect.TypeToken
import com.huawei.ywhjzb.BaseApplication
import com.huawei.ywhjzb.mvvm.model.LogBean
import com.huawei.ywhjzb.presenter.UserPresenter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object AccessLogDataSource {

    fun sendAccessLog(startTime:Long,
                      pageIndex:Int? = null,
                      eventIndex:Int? = null) {
        // Without a selected region it returns at once, so nothing is logged.
        val regionId = UserPresenter.region?.regionId ?: return
        var logBean:LogBean? = null
        // If both indices are given, the page index wins; if neither is, logBean stays null and
        // nothing is sent.
        if(pageIndex != null) {
            // The pre-increment advances the shared page step before storing it, so each page
            // record gets the next step.
            logBean = LogBean(
                BaseApplication.sessionId,
                regionId,
                pageIndex,
                null,
                ++BaseApplication.pageStep,
                startTime,
                System.currentTimeMillis()
            )

        } else if(eventIndex != null) {
            // Event records have no step and no end time, and the send time fills the slot used
            // for startTime in page records.
            logBean = LogBean(
                BaseApplication.sessionId,
                regionId,
                null,
                eventIndex,
                null,
                System.currentTimeMillis(),
                null
            )
        }
        logBean?.let{
            // The new Job ties this scope to no lifecycle, so closing a screen does not cancel the
            // post.
            CoroutineScope(Job()).launch {
                val type =
                    object : TypeToken<CommonResult<String>>() {}.type
                HttpUtils.postBody<String>("${BuildConfig.SERVER}ywhjzb/appLog/log", type, it)
            }
        }
    }


}
