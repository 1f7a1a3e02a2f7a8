/*
 * Gives fragments that extend it two shortcuts into AccessLogDataSource.sendAccessLog: a page
 * visit from a given start time, and an event stamped with the current time.
 */
package com.common.base

import androidx.fragment.app.Fragment
import com.huawei.ywhjzb.mvvm.dataSource.AccessLogDataSource

/**
 * Fragment base: the access log, as in BaseActivity.
 */
abstract class BaseFragment : Fragment() {

    fun sendAccessLog(pageIndex: Int? = null, startTime: Long) {
        AccessLogDataSource.sendAccessLog(startTime, pageIndex, null)
    }

    fun sendEventLog(eventIndex: Int) {
        AccessLogDataSource.sendAccessLog(System.currentTimeMillis(), null, eventIndex)
    }
}
