package com.huawei.ywhjzb.createTemplate

import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.common.utils.PickerUtil
import com.huawei.ywhjzb.R
import java.util.Calendar
import java.util.Date

/**
 * Start of the daily statistics period. The chosen start opens the end picker, bounded by the
 * start and dayEnd; the end stores both times (HH:mm:ss) and shows "start ~ end" in tvDayTime.
 */
class DayStartTimeSelectListener(
    private val activity: CreateTemplateActivity,
    private val dayEnd: Calendar
) : OnTimeSelectListener {

    override fun onTimeSelect(date: Date?, message: List<Int>?, v: View?) {
        val startDate = date ?: return
        val start = Calendar.getInstance()
        start.time = startDate
        PickerUtil.showCustomTimePicker(
            activity,
            start,
            dayEnd,
            dayEnd,
            hasYear = false,
            hasMonth = false,
            hasSecond = true,
            title = "请选择每天统计的结束时间",
            listener = object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date?, message: List<Int>?, v: View?) {
                    val endDate = date ?: return
                    activity.mDayStartTime = activity.mDayTimeFormat.format(startDate)
                    activity.mDayEndTime = activity.mDayTimeFormat.format(endDate)
                    activity.findViewById<TextView>(R.id.tvDayTime).text =
                        "${activity.mDayStartTime} ~ ${activity.mDayEndTime}"
                }
            }
        )
    }
}
