package com.huawei.ywhjzb.createTemplate

import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.common.utils.DateUtil
import com.common.utils.PickerUtil
import com.huawei.ywhjzb.R
import java.util.Calendar
import java.util.Date

/**
 * Start of a single report's statistics range. The chosen start opens the end picker, bounded by
 * the start and startTimeMax; the end stores both stamps and shows "start ~ end" in tvTime.
 */
class StartTimeSelectListener(
    private val activity: CreateTemplateActivity,
    private val startTimeMax: Calendar
) : OnTimeSelectListener {

    override fun onTimeSelect(date: Date?, message: List<Int>?, v: View?) {
        val startDate = date ?: return
        val start = Calendar.getInstance()
        start.time = startDate
        PickerUtil.showCustomTimePicker(
            activity,
            start,
            startTimeMax,
            startTimeMax,
            hasSecond = false,
            title = "请选择结束时间",
            listener = object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date?, message: List<Int>?, v: View?) {
                    val endDate = date ?: return
                    activity.mStartTimestamp = startDate.time
                    activity.mEndTimestamp = endDate.time
                    activity.findViewById<TextView>(R.id.tvTime).text =
                        "${DateUtil.getTimeStringByStamp(startDate.time)} ~ ${DateUtil.getTimeStringByStamp(endDate.time)}"
                }
            }
        )
    }
}
