package com.huawei.ywhjzb.historyReport

import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.common.utils.DateUtil
import com.common.utils.PickerUtil
import com.huawei.ywhjzb.R
import java.util.Calendar
import java.util.Date

/**
 * Start of the history reports' time filter. The chosen start opens the end picker (from the
 * start up to now); the end sets both bounds, shows the range in tvTime and reloads the list.
 * Cancelling either picker clears both bounds and reloads.
 */
class TimeSelectListener(private val activity: HistoryReportActivity) : OnTimeSelectListener {

    override fun onTimeSelect(date: Date?, message: List<Int>?, v: View?) {
        val startDate = date ?: return
        val start = Calendar.getInstance()
        start.time = startDate
        PickerUtil.showCustomTimePicker(
            activity,
            start, Calendar.getInstance(), Calendar.getInstance(),
            true, true, true,
            false, false, false, false,
            "请选择结束时间",
            object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date?, message: List<Int>?, v: View?) {
                    val endDate = date ?: return
                    activity.findViewById<TextView>(R.id.tvTime).text =
                        "${DateUtil.getTimeStringByStamp(startDate.time)} ~ ${DateUtil.getTimeStringByStamp(endDate.time)}"
                    activity.mStartTime = startDate.time
                    activity.mEndTime = endDate.time
                    activity.getData()
                }

                override fun onEmpty() {
                    this@TimeSelectListener.onEmpty()
                }
            })
    }

    override fun onEmpty() {
        activity.findViewById<TextView>(R.id.tvTime).text = null
        activity.mStartTime = null
        activity.mEndTime = null
        activity.getData()
    }
}
