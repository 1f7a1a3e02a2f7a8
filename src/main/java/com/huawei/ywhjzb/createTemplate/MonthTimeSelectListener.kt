package com.huawei.ywhjzb.createTemplate

import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.huawei.ywhjzb.R
import java.util.Calendar
import java.util.Date

/**
 * Days of the month and time of a monthly report. message holds the picked days (sorted); they
 * are kept comma-separated as mPeriodValue and shown as "每月1、15日 02:00:00".
 */
class MonthTimeSelectListener(private val activity: CreateTemplateActivity) : OnTimeSelectListener {

    override fun onTimeSelect(date: Date?, message: List<Int>?, v: View?) {
        val time = date ?: return
        val calendar = Calendar.getInstance()
        calendar.time = time
        activity.mPeriodTime = calendar
        activity.mPeriodValue = message?.joinToString(",") ?: ""
        activity.findViewById<TextView>(R.id.tvTime).text =
            "每月${message?.joinToString("、") ?: ""}日 ${activity.mDayTimeFormat.format(time)}"
    }
}
