package com.huawei.ywhjzb.createTemplate

import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.huawei.ywhjzb.R
import java.util.Calendar
import java.util.Date

/**
 * Weekdays and time of a weekly report. message holds the picked weekdays (0 is Sunday, sorted);
 * they are kept comma-separated as mPeriodValue and shown as "每周一、三 02:00:00".
 */
class WeekTimeSelectListener(private val activity: CreateTemplateActivity) : OnTimeSelectListener {

    private val weekdayNames = arrayOf("日", "一", "二", "三", "四", "五", "六")

    override fun onTimeSelect(date: Date?, message: List<Int>?, v: View?) {
        val time = date ?: return
        val calendar = Calendar.getInstance()
        calendar.time = time
        activity.mPeriodTime = calendar
        activity.mPeriodValue = message?.joinToString(",") ?: ""
        val days = message?.joinToString("、") { weekdayNames[it] } ?: ""
        activity.findViewById<TextView>(R.id.tvTime).text = "每周$days ${activity.mDayTimeFormat.format(time)}"
    }
}
