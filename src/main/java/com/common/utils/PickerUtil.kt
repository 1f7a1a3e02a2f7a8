/*
 * Shows time pickers built with the pickerview library in three modes: a plain date and time
 * wheel, a wheel plus a row of weekday toggles, and a wheel plus a grid of day-of-month toggles
 * from 1 to 31. Each show function builds a TimePickerView from a custom layout and stores it in
 * the one shared mTimePicker field. It wires that layout's confirm and cancel buttons to the field
 * and then shows the picker. The week and month modes keep a per-picker list of toggled numbers,
 * kept by setWeekday or setMonthday, and hand it sorted to returnData on confirm.
 */
package com.common.utils

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnDismissListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.huawei.ywhjzb.R
import java.util.Calendar

/**
 * ClassName PickerUtil
 * 时间选择器
 */
object PickerUtil {

    /**
     * Holds only the most recently built picker, so the button handlers and the dismiss listener
     * always act on whatever this field points to when they run, not on the picker that created
     * them.
     */
    private var mTimePicker: TimePickerView? = null // 自定义选择器

    /**
     * Captures one specific picker and clears the shared field on dismiss only if the field still
     * holds that same instance (identity check). A picker shown later that has since replaced the
     * field is therefore not nulled when an older one finishes dismissing.
     */
    private fun clearOnDismiss(picker: TimePickerView?) = OnDismissListener {
        if (mTimePicker === picker) mTimePicker = null
    }

    /**
     * 时间选择
     */
    @JvmStatic
    fun showCustomTimePicker(
        context: Context,
        startDate: Calendar?,
        endDate: Calendar?,
        selectedDate: Calendar?,
        hasYear: Boolean = true,
        hasMonth: Boolean = true,
        hasDay: Boolean = true,
        hasHour: Boolean = true,
        hasMin: Boolean = true,
        hasSecond: Boolean = true,
        isCyclic: Boolean = true,
        title: String = "",
        listener: OnTimeSelectListener,
    ) {
        // The picker is assigned to the shared field before the layout handlers can be clicked,
        // because those handlers reach the picker only through mTimePicker.
        mTimePicker = TimePickerBuilder(context, listener)
            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            //自定义布局
            .setLayoutRes(R.layout.pickerview_custom_time) { v: View ->
                val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)
                val tvConfirm = v.findViewById<TextView>(R.id.tv_confirm)
                val tvTitle = v.findViewById<TextView>(R.id.tv_title)
                // With an empty title the layout's own tv_title text is left unchanged.
                if (title.isNotEmpty()) {
                    tvTitle.text = title
                }
                // Confirm passes null to returnData, since this mode has no extra selection beyond
                // the wheels.
                tvConfirm.setOnClickListener {
                    mTimePicker?.dismiss()
                    mTimePicker?.returnData(null)
                }
                // Cancel closes the picker and tells the caller through onEmpty instead of
                // returning data.
                tvCancel.setOnClickListener {
                    mTimePicker?.dismiss()
                    listener.onEmpty()
                }
            }
            .setContentTextSize(16)
            .setTextColorCenter(ContextCompat.getColor(context, R.color.black))
            .setType(booleanArrayOf(hasYear, hasMonth, hasDay, hasHour, hasMin, hasSecond))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setLineSpacingMultiplier(2.8f)
            .setTextXOffset(0, 0, 0, 0, 0, 0)
            .isCyclic(isCyclic)// 是否循环滚动
            .isCenterLabel(false)// 是否只显示中间的label
            .setDividerColor(ContextCompat.getColor(context, R.color.dividerColor))
            .build()
        // mTimePicker here is the instance just built, so the listener is bound to it and clears
        // the field only for this picker.
        mTimePicker?.setOnDismissListener(clearOnDismiss(mTimePicker))
        mTimePicker?.show()
    }


    /**
     * 按周
     */
    @JvmStatic
    fun showWeekTimePicker(
        context: Context,
        startDate: Calendar?,
        endDate: Calendar?,
        selectedDate: Calendar?,
        hasYear: Boolean = false,
        hasMonth: Boolean = false,
        hasDay: Boolean = false,
        hasHour: Boolean = true,
        hasMin: Boolean = true,
        hasSecond: Boolean = true,
        title: String = "",
        listener: OnTimeSelectListener,
    ) {
        // Same wheel configuration as the custom picker, but isCyclic is fixed to true. The
        // defaults show only the hour, minute and second wheels.
        mTimePicker = TimePickerBuilder(context, listener)
            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            //自定义布局
            .setLayoutRes(R.layout.pickerview_custom_time_week) { v: View ->
                val weekdays = mutableListOf<Int>()
                // weekdays is created fresh each time this layout callback runs, so toggles never
                // carry over from an earlier picker.
                val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)
                val tvConfirm = v.findViewById<TextView>(R.id.tv_confirm)
                val tvTitle = v.findViewById<TextView>(R.id.tv_title)
                val tvMonday = v.findViewById<TextView>(R.id.tvMonday)
                val tvTuesday = v.findViewById<TextView>(R.id.tvTuesday)
                val tvWednesday = v.findViewById<TextView>(R.id.tvWednesday)
                val tvThursday = v.findViewById<TextView>(R.id.tvThursday)
                val tvFriday = v.findViewById<TextView>(R.id.tvFriday)
                val tvSaturday = v.findViewById<TextView>(R.id.tvSaturday)
                val tvSunday = v.findViewById<TextView>(R.id.tvSunday)
                if (title.isNotEmpty()) {
                    tvTitle.text = title
                }
                // Confirm returns a sorted copy of the toggled days. For example, tapping Friday,
                // Sunday and then Monday gives [0, 1, 5].
                tvConfirm.setOnClickListener {
                    // returnData runs before dismiss, so mTimePicker still holds this picker when
                    // the data is handed back.
                    mTimePicker?.returnData(weekdays.sorted())
                    mTimePicker?.dismiss()
                }
                tvCancel.setOnClickListener {
                    mTimePicker?.dismiss()
                    listener.onEmpty()
                }
                // Monday through Saturday map to 1 through 6. Sunday maps to 0 (see below), so it
                // sorts first.
                tvMonday.setOnClickListener { setWeekday(weekdays, tvMonday, 1) }
                tvTuesday.setOnClickListener { setWeekday(weekdays, tvTuesday, 2) }
                tvWednesday.setOnClickListener { setWeekday(weekdays, tvWednesday, 3) }
                tvThursday.setOnClickListener { setWeekday(weekdays, tvThursday, 4) }
                tvFriday.setOnClickListener { setWeekday(weekdays, tvFriday, 5) }
                tvSaturday.setOnClickListener { setWeekday(weekdays, tvSaturday, 6) }
                tvSunday.setOnClickListener { setWeekday(weekdays, tvSunday, 0) }
            }
            .setContentTextSize(16)
            .setTextColorCenter(ContextCompat.getColor(context, R.color.black))
            .setType(booleanArrayOf(hasYear, hasMonth, hasDay, hasHour, hasMin, hasSecond))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setLineSpacingMultiplier(2.8f)
            .setTextXOffset(0, 0, 0, 0, 0, 0)
            .isCyclic(true)// 是否循环滚动
            .isCenterLabel(false)// 是否只显示中间的label
            .setDividerColor(ContextCompat.getColor(context, R.color.dividerColor))
            .build()
        mTimePicker?.setOnDismissListener(clearOnDismiss(mTimePicker))
        mTimePicker?.show()
    }

    /**
     * Toggles one weekday number in the list and restyles its label to match. The contains check
     * keeps each number in the list at most once. Tapping the same label twice adds the number and
     * then removes it, returning the label to the unselected colours.
     */
    private fun setWeekday(weekdays: MutableList<Int>, tv: TextView, index: Int) {
        if (weekdays.contains(index)) { // 已选
            // On a MutableList<Int>, remove takes the element value, not a position, so this drops
            // the day number itself. For example, with [3, 0], remove(0) leaves [3].
            weekdays.remove(index)
            // The unselected style is a flat background colour plus grey text. The month grid uses
            // drawable shapes instead.
            tv.setBackgroundColor(Color.parseColor("#f3f4f4"))
            tv.setTextColor(Color.parseColor("#8b8d90"))
        } else {
            // Adding a number marks the day as selected and gives its label a white-on-colour
            // style.
            weekdays.add(index)
            tv.setBackgroundColor(Color.parseColor("#0a59f7"))
            tv.setTextColor(Color.WHITE)
        }
    }

    /**
     * 按月
     */
    @JvmStatic
    fun showMonthTimePicker(
        context: Context,
        startDate: Calendar?,
        endDate: Calendar?,
        selectedDate: Calendar?,
        hasYear: Boolean = false,
        hasMonth: Boolean = false,
        hasDay: Boolean = false,
        hasHour: Boolean = true,
        hasMin: Boolean = true,
        hasSecond: Boolean = true,
        listener: OnTimeSelectListener,
    ) {
        // Unlike the other two modes, this one takes no title, and its layout lookup reads no
        // title view. The wheel setup otherwise matches the week picker.
        mTimePicker = TimePickerBuilder(context, listener)
            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            //自定义布局
            .setLayoutRes(R.layout.pickerview_custom_time_month) { v: View ->
                val monthDays = mutableListOf<Int>()
                val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)
                val tvConfirm = v.findViewById<TextView>(R.id.tv_confirm)
                val tvDay1 = v.findViewById<TextView>(R.id.tvDay1)
                val tvDay2 = v.findViewById<TextView>(R.id.tvDay2)
                val tvDay3 = v.findViewById<TextView>(R.id.tvDay3)
                val tvDay4 = v.findViewById<TextView>(R.id.tvDay4)
                val tvDay5 = v.findViewById<TextView>(R.id.tvDay5)
                val tvDay6 = v.findViewById<TextView>(R.id.tvDay6)
                val tvDay7 = v.findViewById<TextView>(R.id.tvDay7)
                val tvDay8 = v.findViewById<TextView>(R.id.tvDay8)
                val tvDay9 = v.findViewById<TextView>(R.id.tvDay9)
                val tvDay10 = v.findViewById<TextView>(R.id.tvDay10)
                val tvDay11 = v.findViewById<TextView>(R.id.tvDay11)
                val tvDay12 = v.findViewById<TextView>(R.id.tvDay12)
                val tvDay13 = v.findViewById<TextView>(R.id.tvDay13)
                val tvDay14 = v.findViewById<TextView>(R.id.tvDay14)
                val tvDay15 = v.findViewById<TextView>(R.id.tvDay15)
                val tvDay16 = v.findViewById<TextView>(R.id.tvDay16)
                val tvDay17 = v.findViewById<TextView>(R.id.tvDay17)
                val tvDay18 = v.findViewById<TextView>(R.id.tvDay18)
                val tvDay19 = v.findViewById<TextView>(R.id.tvDay19)
                val tvDay20 = v.findViewById<TextView>(R.id.tvDay20)
                val tvDay21 = v.findViewById<TextView>(R.id.tvDay21)
                val tvDay22 = v.findViewById<TextView>(R.id.tvDay22)
                val tvDay23 = v.findViewById<TextView>(R.id.tvDay23)
                val tvDay24 = v.findViewById<TextView>(R.id.tvDay24)
                val tvDay25 = v.findViewById<TextView>(R.id.tvDay25)
                val tvDay26 = v.findViewById<TextView>(R.id.tvDay26)
                val tvDay27 = v.findViewById<TextView>(R.id.tvDay27)
                val tvDay28 = v.findViewById<TextView>(R.id.tvDay28)
                val tvDay29 = v.findViewById<TextView>(R.id.tvDay29)
                val tvDay30 = v.findViewById<TextView>(R.id.tvDay30)
                val tvDay31 = v.findViewById<TextView>(R.id.tvDay31)
                // On confirm the toggled day numbers are returned in ascending order, for example
                // taps on 15, 1 and 31 return [1, 15, 31]. returnData runs before dismiss, as in
                // the week picker.
                tvConfirm.setOnClickListener {
                    mTimePicker?.returnData(monthDays.sorted())
                    mTimePicker?.dismiss()
                }
                tvCancel.setOnClickListener {
                    mTimePicker?.dismiss()
                    listener.onEmpty()
                }
                // Each label passes its own day number from 1 to 31. Whether a given month
                // actually has that day is not checked here.
                tvDay1.setOnClickListener { setMonthday(monthDays, tvDay1, 1) }
                tvDay2.setOnClickListener { setMonthday(monthDays, tvDay2, 2) }
                tvDay3.setOnClickListener { setMonthday(monthDays, tvDay3, 3) }
                tvDay4.setOnClickListener { setMonthday(monthDays, tvDay4, 4) }
                tvDay5.setOnClickListener { setMonthday(monthDays, tvDay5, 5) }
                tvDay6.setOnClickListener { setMonthday(monthDays, tvDay6, 6) }
                tvDay7.setOnClickListener { setMonthday(monthDays, tvDay7, 7) }
                tvDay8.setOnClickListener { setMonthday(monthDays, tvDay8, 8) }
                tvDay9.setOnClickListener { setMonthday(monthDays, tvDay9, 9) }
                tvDay10.setOnClickListener { setMonthday(monthDays, tvDay10, 10) }
                tvDay11.setOnClickListener { setMonthday(monthDays, tvDay11, 11) }
                tvDay12.setOnClickListener { setMonthday(monthDays, tvDay12, 12) }
                tvDay13.setOnClickListener { setMonthday(monthDays, tvDay13, 13) }
                tvDay14.setOnClickListener { setMonthday(monthDays, tvDay14, 14) }
                tvDay15.setOnClickListener { setMonthday(monthDays, tvDay15, 15) }
                tvDay16.setOnClickListener { setMonthday(monthDays, tvDay16, 16) }
                tvDay17.setOnClickListener { setMonthday(monthDays, tvDay17, 17) }
                tvDay18.setOnClickListener { setMonthday(monthDays, tvDay18, 18) }
                tvDay19.setOnClickListener { setMonthday(monthDays, tvDay19, 19) }
                tvDay20.setOnClickListener { setMonthday(monthDays, tvDay20, 20) }
                tvDay21.setOnClickListener { setMonthday(monthDays, tvDay21, 21) }
                tvDay22.setOnClickListener { setMonthday(monthDays, tvDay22, 22) }
                tvDay23.setOnClickListener { setMonthday(monthDays, tvDay23, 23) }
                tvDay24.setOnClickListener { setMonthday(monthDays, tvDay24, 24) }
                tvDay25.setOnClickListener { setMonthday(monthDays, tvDay25, 25) }
                tvDay26.setOnClickListener { setMonthday(monthDays, tvDay26, 26) }
                tvDay27.setOnClickListener { setMonthday(monthDays, tvDay27, 27) }
                tvDay28.setOnClickListener { setMonthday(monthDays, tvDay28, 28) }
                tvDay29.setOnClickListener { setMonthday(monthDays, tvDay29, 29) }
                tvDay30.setOnClickListener { setMonthday(monthDays, tvDay30, 30) }
                tvDay31.setOnClickListener { setMonthday(monthDays, tvDay31, 31) }
            }
            .setContentTextSize(16)
            .setTextColorCenter(ContextCompat.getColor(context, R.color.black))
            .setType(booleanArrayOf(hasYear, hasMonth, hasDay, hasHour, hasMin, hasSecond))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setLineSpacingMultiplier(2.8f)
            .setTextXOffset(0, 0, 0, 0, 0, 0)
            .isCyclic(true)// 是否循环滚动
            .isCenterLabel(false)// 是否只显示中间的label
            .setDividerColor(ContextCompat.getColor(context, R.color.dividerColor))
            .build()
        // The listener is bound to the picker just built, so a later showXxx call that replaces
        // the field is not undone when this one is dismissed.
        mTimePicker?.setOnDismissListener(clearOnDismiss(mTimePicker))
        mTimePicker?.show()
    }

    /**
     * Works the same way as setWeekday: it toggles the day number in or out of the list, never
     * holding duplicates. The styling here switches between two drawable resources rather than
     * plain colours.
     */
    private fun setMonthday(monthDays: MutableList<Int>, tv: TextView, index: Int) {
        if (monthDays.contains(index)) { // 已选
            // remove takes the Int element value here, as in setWeekday, so remove(31) removes day
            // 31 rather than the item at position 31.
            monthDays.remove(index)
            tv.setBackgroundResource(R.drawable.shape_month_unselected)
            tv.setTextColor(Color.parseColor("#8b8d90"))
        } else {
            monthDays.add(index)
            tv.setBackgroundResource(R.drawable.shape_month_selected)
            tv.setTextColor(Color.WHITE)
        }
    }

}
