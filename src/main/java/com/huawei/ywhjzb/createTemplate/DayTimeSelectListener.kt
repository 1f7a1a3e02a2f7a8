package com.huawei.ywhjzb.createTemplate

import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.huawei.ywhjzb.R
import java.util.Calendar
import java.util.Date

/**
 * Time of day of a daily report: kept as mPeriodTime and shown as "每天 HH:mm:ss".
 */
class DayTimeSelectListener(private val activity: CreateTemplateActivity) : OnTimeSelectListener {

    override fun onTimeSelect(date: Date?, message: List<Int>?, v: View?) {
        val time = date ?: return
        val calendar = Calendar.getInstance()
        calendar.time = time
        activity.mPeriodTime = calendar
        activity.mPeriodValue = ""
        activity.findViewById<TextView>(R.id.tvTime).text = "每天 ${activity.mDayTimeFormat.format(time)}"
    }
}
