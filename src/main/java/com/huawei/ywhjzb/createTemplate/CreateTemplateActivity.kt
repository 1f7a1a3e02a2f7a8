/*
 * Builds the form for creating a report template: a one-off or repeating report (daily, weekly or
 * monthly), a trend chart switch with six metric checkboxes, a data granularity popup, time
 * pickers and a host selection screen. Listeners set up in initView write each choice into the
 * activity's fields. Each change of report type resets the time text and the granularity, so
 * values from another mode are not carried over. Submitting reads those fields into a TaskBean for
 * the view model, and submitLiveData then closes the screen. When a taskId is given,
 * detailLiveData prefills the form, with mIsEcho set so the listeners skip their resets while it
 * does.
 */
package com.huawei.ywhjzb.createTemplate

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.BaseVMActivity
import com.common.ext.click
import com.common.ext.gone
import com.common.ext.visible
import com.common.utils.DateUtil
import com.common.utils.PickerUtil
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.TaskBean
import java.text.SimpleDateFormat
import java.util.Calendar

@Route(path = "/ywhjzb/report/CreateReportTemplateActivity")
class CreateTemplateActivity : BaseVMActivity<SubmitTemplateViewModel>() {

    override val layoutId: Int = R.layout.ywhjzb_activity_create_template

    /**
     * ARouter fills this from the launching extras when injection runs. When it is non-null,
     * getViewModelData requests that task's detail to prefill the form. When it is null, the form
     * starts blank for a new template.
     */
    @Autowired
    @JvmField
    var taskId: String? = null

    /**
     * True only while detailLiveData prefills the form. The radio and checkbox listeners return at
     * once while it is set, so setting isChecked in code neither clears the time text, resets the
     * granularity nor cascades the check-all box.
     */
    private var mIsEcho = false
    /**
     * Set only around the code-driven change of cbAll inside the checkbox listener, so that change
     * is not pushed back down to the six metric boxes.
     */
    private var cbAllNotResponse = false

    override fun initView() {
        findViewById<ImageView>(R.id.ivBack).click { finish() }
        // Switching between a one-off and a repeating report clears the chosen time and resets the
        // granularity to the one-day entry (86400). It then reloads the option lists for whichever
        // interval button is currently checked. It does not clear mPeriodTime or mPeriodValue.
        findViewById<RadioGroup>(R.id.rgRepeat).setOnCheckedChangeListener { _, checkId ->
            closeSoftKeyboard()
            if (mIsEcho) return@setOnCheckedChangeListener
            findViewById<TextView>(R.id.tvTime).text = ""
            findViewById<TextView>(R.id.tvPeriod).text = "1天粒度"
            mDataPeriod = 86400
            // The weekly and monthly lists leave out the raw data entry (value 1), while the daily
            // and one-off lists start with it. mPeriodValues and mPeriodOptions are read by the
            // same index, so both must keep the same length and order.
            if (R.id.rbRepeat == checkId) {
                findViewById<Group>(R.id.groupRepeatPeriod).visible()
                findViewById<TextView>(R.id.tvTimeTitle).text = "报告生成时间"
                if (findViewById<RadioButton>(R.id.rbMonth).isChecked) {
                    // 每月
                    mPeriod = 3
                    mPeriodValues = arrayOf(300, 1200, 3600, 14400, 86400)
                    mPeriodOptions = arrayOf("5分钟粒度", "20分钟粒度", "1小时粒度", "4小时粒度", "1天粒度")
                    findViewById<TextView>(R.id.tvTime).hint = "请选择每月生成报告的时间"
                } else if (findViewById<RadioButton>(R.id.rbWeek).isChecked) {
                    // 每周
                    mPeriod = 2
                    mPeriodValues = arrayOf(300, 1200, 3600, 14400, 86400)
                    mPeriodOptions = arrayOf("5分钟粒度", "20分钟粒度", "1小时粒度", "4小时粒度", "1天粒度")
                    findViewById<TextView>(R.id.tvTime).hint = "请选择每周生成报告的时间"
                } else {
                    // 每天
                    mPeriod = 1
                    mPeriodValues = arrayOf(1, 300, 1200, 3600, 14400, 86400)
                    mPeriodOptions = arrayOf("原始数据", "5分钟粒度", "20分钟粒度", "1小时粒度", "4小时粒度", "1天粒度")
                    findViewById<TextView>(R.id.tvTime).hint = "请选择每天生成报告的时间"
                }
            } else {
                // 单次报告
                findViewById<Group>(R.id.groupRepeatPeriod).gone()
                mPeriod = 0
                mPeriodValues = arrayOf(1, 300, 1200, 3600, 14400, 86400)
                mPeriodOptions = arrayOf("原始数据", "5分钟粒度", "20分钟粒度", "1小时粒度", "4小时粒度", "1天粒度")
                findViewById<TextView>(R.id.tvTimeTitle).text = "时间区间"
                findViewById<TextView>(R.id.tvTime).hint = "请选择报告的统计时间区间"
            }
        }
        // Unlike rgRepeat, this also clears mPeriodValue and mPeriodTime. The next picker then
        // opens at the 02:00:00 default instead of a time kept from another interval.
        findViewById<RadioGroup>(R.id.rgRepeatPeriod).setOnCheckedChangeListener { _, checkId ->
            closeSoftKeyboard()
            if (mIsEcho) return@setOnCheckedChangeListener
            findViewById<TextView>(R.id.tvTime).text = ""
            findViewById<TextView>(R.id.tvPeriod).text = "1天粒度"
            mDataPeriod = 86400
            mPeriodValue = ""
            mPeriodTime = null
            if (R.id.rbMonth == checkId) {
                // 每月
                mPeriod = 3
                mPeriodValues = arrayOf(300, 1200, 3600, 14400, 86400)
                mPeriodOptions = arrayOf("5分钟粒度", "20分钟粒度", "1小时粒度", "4小时粒度", "1天粒度")
                findViewById<TextView>(R.id.tvTime).hint = "请选择每月生成报告的时间"
            } else if (R.id.rbWeek == checkId) {
                // 每周
                mPeriod = 2
                mPeriodValues = arrayOf(300, 1200, 3600, 14400, 86400)
                mPeriodOptions = arrayOf("5分钟粒度", "20分钟粒度", "1小时粒度", "4小时粒度", "1天粒度")
                findViewById<TextView>(R.id.tvTime).hint = "请选择每周生成报告的时间"
            } else {
                // 每天
                mPeriod = 1
                mPeriodValues = arrayOf(1, 300, 1200, 3600, 14400, 86400)
                mPeriodOptions = arrayOf("原始数据", "5分钟粒度", "20分钟粒度", "1小时粒度", "4小时粒度", "1天粒度")
                findViewById<TextView>(R.id.tvTime).hint = "请选择每天生成报告的时间"
            }
        }
        // mContainsPicture uses 0 for yes and 1 for no. Submit collects picture indexes only when
        // it is 0.
        findViewById<RadioGroup>(R.id.rgTrendChart).setOnCheckedChangeListener { _, checkId ->
            closeSoftKeyboard()
            if (mIsEcho) return@setOnCheckedChangeListener
            if (R.id.rbYes == checkId) {
                findViewById<Group>(R.id.groupTrendChartIndex).visible()
                mContainsPicture = 0
            } else {
                findViewById<Group>(R.id.groupTrendChartIndex).gone()
                mContainsPicture = 1
            }
        }

        // Aggregation gives 0, and the other button gives 1.
        findViewById<RadioGroup>(R.id.rgExpertResult).setOnCheckedChangeListener { _, checkId ->
            closeSoftKeyboard()
            if (R.id.rbAggregation == checkId) {
                mExpertResult = 0
            } else {
                mExpertResult = 1
            }
        }

        // The allowed range runs from today 00:00:00 to 23:59:59.999, and the picker opens on the
        // start. Year and month are hidden and seconds are shown. The end Calendar is also handed
        // to the listener.
        findViewById<TextView>(R.id.tvDayTime).click {
            closeSoftKeyboard()

            val dayStart: Calendar = Calendar.getInstance()
            dayStart.set(Calendar.HOUR_OF_DAY, 0)
            dayStart.set(Calendar.MINUTE, 0)
            dayStart.set(Calendar.SECOND, 0)
            val dayEnd: Calendar = Calendar.getInstance()
            dayEnd.set(Calendar.HOUR_OF_DAY, 0)
            dayEnd.set(Calendar.MINUTE, 0)
            dayEnd.set(Calendar.SECOND, 0)
            dayEnd.set(Calendar.MILLISECOND, 0)
            // This is one millisecond before tomorrow's 00:00:00, which is 23:59:59.999 of
            // today. Only the time fields are shown in this picker.
            dayEnd.add(Calendar.DAY_OF_MONTH, 1)
            dayEnd.add(Calendar.MILLISECOND, -1)
            PickerUtil.showCustomTimePicker(
                this@CreateTemplateActivity,
                dayStart,
                dayEnd,
                dayStart,
                hasYear = false,
                hasMonth = false,
                hasSecond = true,
                title = "请选择每天统计的开始时间",
                listener = DayStartTimeSelectListener(this, dayEnd)
            )
        }

        // Opens a different picker for each mode. Monthly, weekly and daily pickers get no bounds
        // and open on mPeriodTime. A one-off report gets a bounded start-time picker instead.
        findViewById<TextView>(R.id.tvTime).click {
            closeSoftKeyboard()
            if (findViewById<RadioButton>(R.id.rbRepeat).isChecked) {
                if (findViewById<RadioButton>(R.id.rbMonth).isChecked) {
                    // 每月
                    if (null == mPeriodTime) {
                        val currentTime: Calendar = Calendar.getInstance()
                        currentTime.set(Calendar.HOUR_OF_DAY, 2)
                        currentTime.set(Calendar.MINUTE, 0)
                        currentTime.set(Calendar.SECOND, 0)
                        mPeriodTime = currentTime
                    }
                    PickerUtil.showMonthTimePicker(
                        this@CreateTemplateActivity,
                        null,
                        null,
                        mPeriodTime,
                        listener = MonthTimeSelectListener(this)
                    )
                } else if (findViewById<RadioButton>(R.id.rbWeek).isChecked) {
                    // 每周
                    if (null == mPeriodTime) {
                        val currentTime: Calendar = Calendar.getInstance()
                        currentTime.set(Calendar.HOUR_OF_DAY, 2)
                        currentTime.set(Calendar.MINUTE, 0)
                        currentTime.set(Calendar.SECOND, 0)
                        mPeriodTime = currentTime
                    }
                    PickerUtil.showWeekTimePicker(
                        this@CreateTemplateActivity,
                        null,
                        null,
                        mPeriodTime,
                        listener = WeekTimeSelectListener(this)
                    )
                } else {
                    // 每天
                    if (null == mPeriodTime) {
                        val currentTime: Calendar = Calendar.getInstance()
                        currentTime.set(Calendar.HOUR_OF_DAY, 2)
                        currentTime.set(Calendar.MINUTE, 0)
                        currentTime.set(Calendar.SECOND, 0)
                        mPeriodTime = currentTime
                    }
                    PickerUtil.showCustomTimePicker(
                        this@CreateTemplateActivity,
                        null,
                        null,
                        mPeriodTime,
                        hasYear = false,
                        hasMonth = false,
                        title = "请选择每天生成报告的时间",
                        listener = DayTimeSelectListener(this)
                    )
                }
            } else {
                // 单次报告
                val startTimeMin: Calendar = Calendar.getInstance()
                startTimeMin.add(Calendar.MONTH, -6)
                startTimeMin.set(Calendar.DAY_OF_MONTH, 0)
                startTimeMin.set(Calendar.HOUR_OF_DAY, 0)
                startTimeMin.set(Calendar.MINUTE, 0)
                startTimeMin.set(Calendar.SECOND, 0)
                val startTimeMax: Calendar = Calendar.getInstance()
                // This is the same Calendar object as startTimeMin, so the picker opens at the
                // earliest allowed time.
                val currentTime: Calendar = startTimeMin
                PickerUtil.showCustomTimePicker(
                    this@CreateTemplateActivity,
                    startTimeMin,
                    startTimeMax,
                    currentTime,
                    hasSecond = false,
                    title = "请选择开始时间",
                    listener = StartTimeSelectListener(this, startTimeMax)
                )
            }
        }
        // The one popup is reused. The adapter is rebuilt from the current mPeriodOptions on every
        // tap, so it always shows the list for the current mode.
        findViewById<TextView>(R.id.tvPeriod).click {
            closeSoftKeyboard()
            val mAdapter = ArrayAdapter(baseContext, R.layout.item_simple_textview, mPeriodOptions)
            mPop.setAdapter(mAdapter)
            // The clicked position indexes both arrays. For example, in weekly mode position 0
            // shows the 5-minute label and stores 300.
            mPop.setOnItemClickListener { parent, view, position, id ->
                findViewById<TextView>(R.id.tvPeriod).text = mPeriodOptions[position]
                mDataPeriod = mPeriodValues[position]
                mPop.dismiss()
            }
            mPop.width = WindowManager.LayoutParams.WRAP_CONTENT
            mPop.height = WindowManager.LayoutParams.WRAP_CONTENT
            mPop.setModal(true) //点击外部可关闭
            mPop.setDropDownGravity(Gravity.END)
            mPop.anchorView = findViewById<TextView>(R.id.tvPeriod)
            mPop.show()
        }
        findViewById<TextView>(R.id.tvResource).click {
            closeSoftKeyboard()
            // Request code 100 is the one onActivityResult checks to take back the selected ids.
            ARouter.getInstance().build("/ywhjzb/report/MultiSelectHostActivity").withString("selectIds", if (mServerIds.isEmpty()) "" else mServerIds).navigation(this@CreateTemplateActivity, 100)
        }
        // Shared by all seven boxes. Toggling cbAll copies its state to the six metric boxes.
        // Toggling a metric box sets cbAll to true only when all six are checked.
        val checkedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            if (mIsEcho) return@OnCheckedChangeListener
            if (R.id.cbAll == buttonView.id) {
                if (cbAllNotResponse) {
                    return@OnCheckedChangeListener
                }
                findViewById<CheckBox>(R.id.cbCpuMax).isChecked = isChecked
                findViewById<CheckBox>(R.id.cbCpuAvg).isChecked = isChecked
                findViewById<CheckBox>(R.id.cbRamMax).isChecked = isChecked
                findViewById<CheckBox>(R.id.cbRamAvg).isChecked = isChecked
                findViewById<CheckBox>(R.id.cbRomMax).isChecked = isChecked
                findViewById<CheckBox>(R.id.cbRomAvg).isChecked = isChecked
            } else {
                // Without this flag, unchecking one box when all six were checked would set cbAll
                // to false. The cbAll branch would then uncheck the other five as well.
                cbAllNotResponse = true
                findViewById<CheckBox>(R.id.cbAll).isChecked = findViewById<CheckBox>(R.id.cbCpuMax).isChecked &&
                        findViewById<CheckBox>(R.id.cbCpuAvg).isChecked &&
                        findViewById<CheckBox>(R.id.cbRamMax).isChecked &&
                        findViewById<CheckBox>(R.id.cbRamAvg).isChecked &&
                        findViewById<CheckBox>(R.id.cbRomMax).isChecked &&
                        findViewById<CheckBox>(R.id.cbRomAvg).isChecked
                cbAllNotResponse = false
            }
        }
        findViewById<CheckBox>(R.id.cbAll).setOnCheckedChangeListener(checkedChangeListener)
        findViewById<CheckBox>(R.id.cbCpuMax).setOnCheckedChangeListener(checkedChangeListener)
        findViewById<CheckBox>(R.id.cbCpuAvg).setOnCheckedChangeListener(checkedChangeListener)
        findViewById<CheckBox>(R.id.cbRamMax).setOnCheckedChangeListener(checkedChangeListener)
        findViewById<CheckBox>(R.id.cbRamAvg).setOnCheckedChangeListener(checkedChangeListener)
        findViewById<CheckBox>(R.id.cbRomMax).setOnCheckedChangeListener(checkedChangeListener)
        findViewById<CheckBox>(R.id.cbRomAvg).setOnCheckedChangeListener(checkedChangeListener)
        // The name is checked after trimming, and a blank name stops the submit with a toast. All
        // other fields are sent as they stand.
        findViewById<TextView>(R.id.tvSubmit).click {
            val templateName = findViewById<EditText>(R.id.etName).text.toString()
            if (templateName.trim().isEmpty()) {
                showToast("请输入模板名称")
                return@click
            }
            // The builder is a field reused on every tap. Without this clear, a second submit
            // would append to the first, for example "03" becoming "0303".
            mPictureIndexs.clear()
            // The indexes are single digits in fixed box order, joined without separators. For
            // example, CPU max plus RAM average gives "03". When the chart is off, the string
            // stays empty.
            if (0 == mContainsPicture) {
                if (findViewById<CheckBox>(R.id.cbCpuMax).isChecked) {
                    mPictureIndexs.append("0")
                }
                if (findViewById<CheckBox>(R.id.cbCpuAvg).isChecked) {
                    mPictureIndexs.append("1")
                }
                if (findViewById<CheckBox>(R.id.cbRamMax).isChecked) {
                    mPictureIndexs.append("2")
                }
                if (findViewById<CheckBox>(R.id.cbRamAvg).isChecked) {
                    mPictureIndexs.append("3")
                }
                if (findViewById<CheckBox>(R.id.cbRomMax).isChecked) {
                    mPictureIndexs.append("4")
                }
                if (findViewById<CheckBox>(R.id.cbRomAvg).isChecked) {
                    mPictureIndexs.append("5")
                }
            }

            // Only the time of day is sent. With no picked time, this becomes an empty string.
            val periodString = if (mPeriodTime?.time != null) SimpleDateFormat("HH:mm:ss").format(mPeriodTime!!.time) else ""
            // A null mPeriodValue is sent as an empty string. The outcome arrives through
            // submitLiveData.
            mViewModel.createTemplate(
                TaskBean(
                    taskName = templateName.trim(),
                    period = mPeriod,
                    periodValue = mPeriodValue ?: "",
                    periodTime = periodString,
                    dataPeriod = mDataPeriod,
                    serverIds = mServerIds,
                    containsPicture = mContainsPicture,
                    pictureIndexs = mPictureIndexs.toString(),
                    startTimestamp = mStartTimestamp,
                    endTimestamp = mEndTimestamp,
                    dayStart = mDayStartTime,
                    dayEnd = mDayEndTime,
                    expertResult = mExpertResult
                )
            )
        }
    }

    /**
     * Starts at 1, so there is no chart until rbYes is chosen.
     */
    private var mContainsPicture = 1

    /**
     * These fields are not private, so code outside this class, such as the picker listeners that
     * receive this activity, can set them.
     */
    var mPeriodTime: Calendar? = null
    var mPeriodValue: String? = ""
    /**
     * These defaults match the one-off and daily lists, which are the only ones that include raw
     * data (1).
     */
    var mPeriodValues: Array<Int> = arrayOf(1, 300, 1200, 3600, 14400, 86400)
    var mPeriodOptions: Array<String> = arrayOf("原始数据", "5分钟粒度", "20分钟粒度", "1小时粒度", "4小时粒度", "1天粒度")
    /**
     * 86400 pairs with the one-day label at the end of every option list, which is the value each
     * mode reset falls back to.
     */
    var mDataPeriod = 86400
    /**
     * A comma-separated id list taken from the selection screen result or from the prefilled task.
     */
    private var mServerIds = ""
    var mStartTimestamp: Long? = null
    var mEndTimestamp: Long? = null
    val mDayTimeFormat = SimpleDateFormat("HH:mm:ss")
    var mDayStartTime: String? = null
    var mDayEndTime: String? = null
    private var mExpertResult = 0

    /**
     * Rebuilt on each submit, then sent as a string.
     */
    private val mPictureIndexs = StringBuilder()
    /**
     * 0 is one-off, 1 daily, 2 weekly and 3 monthly, matching the branches of the radio listeners.
     */
    private var mPeriod = 0
    /**
     * Created on first use and kept for the activity's lifetime.
     */
    private val mPop: ListPopupWindow by lazy { ListPopupWindow(baseContext) }

    override fun setAccessLogPageIndex() = 0x8A

    override fun getViewModelData() {
        // Any submit result shows its message, then closes the screen and logs an event.
        mViewModel.submitLiveData.observe(this) {
            showToast(it)
            finish()
            sendEventLog(7)
        }
        // Prefill for editing. Fields and views are set in code while mIsEcho keeps the listeners
        // from resetting them, and the flag is cleared at the end.
        mViewModel.detailLiveData.observe(this) { taskBean ->
            taskBean ?: return@observe
            mIsEcho = true
            findViewById<EditText>(R.id.etName).setText(taskBean.taskName)
            // The detail carries the period as a text label, while submit sends the numeric
            // mPeriod.
            if ("单次报告" == taskBean.period) {
                mPeriod = 0
                findViewById<RadioButton>(R.id.rbOnce).isChecked = true
                findViewById<Group>(R.id.groupRepeatPeriod).gone()
                findViewById<TextView>(R.id.tvTimeTitle).text = "时间区间"
                // 时间区间
                mStartTimestamp = taskBean.startTimestamp
                mEndTimestamp = taskBean.endTimestamp
                val startTime = mStartTimestamp?.let { DateUtil.getTimeStringByStamp(it) } ?: ""
                val endTime = mEndTimestamp?.let { DateUtil.getTimeStringByStamp(it) } ?: ""
                if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                    findViewById<TextView>(R.id.tvTime).text = ""
                } else {
                    findViewById<TextView>(R.id.tvTime).text = "$startTime ~ $endTime"
                }
                findViewById<TextView>(R.id.tvTime).hint = "请选择报告的统计时间区间"
            } else {
                findViewById<TextView>(R.id.tvTimeTitle).text = "报告生成时间"
                findViewById<Group>(R.id.groupRepeatPeriod).visible()
                findViewById<RadioButton>(R.id.rbRepeat).isChecked = true
                // The time is restored only when the text parses as HH:mm:ss. Otherwise
                // mPeriodTime keeps its prior value.
                if (!taskBean.periodTime.isNullOrEmpty()) {
                    val date = DateUtil.parse(taskBean.periodTime, "HH:mm:ss")
                    if (null != date) {
                        val calendar = Calendar.getInstance()
                        calendar.time = date
                        mPeriodTime = calendar
                    }
                }
                // Weekday digits are shown as Chinese day names after commas become enumeration
                // marks. For example, "1,3" becomes "一、三" and "0" becomes "日".
                if ("每周" == taskBean.period) {
                    mPeriod = 2
                    mPeriodValues = arrayOf(300, 1200, 3600, 14400, 86400)
                    mPeriodOptions = arrayOf("5分钟粒度", "20分钟粒度", "1小时粒度", "4小时粒度", "1天粒度")
                    findViewById<RadioButton>(R.id.rbWeek).isChecked = true
                    findViewById<TextView>(R.id.tvTime).text =
                        "每周${(taskBean.periodValue?.replace(",", "、")
                            ?.replace("0", "日")?.replace("1", "一")
                            ?.replace("2", "二")?.replace("3", "三")
                            ?.replace("4", "四")?.replace("5", "五")
                            ?.replace("6", "六"))} ${taskBean.periodTime}"
                    findViewById<TextView>(R.id.tvTime).hint = "请选择每周生成报告的时间"
                } else if ("每月" == taskBean.period) {
                    mPeriod = 3
                    mPeriodValues = arrayOf(300, 1200, 3600, 14400, 86400)
                    mPeriodOptions = arrayOf("5分钟粒度", "20分钟粒度", "1小时粒度", "4小时粒度", "1天粒度")
                    findViewById<RadioButton>(R.id.rbMonth).isChecked = true
                    // The day numbers are shown as they are, so "1,15" displays as 每月1、15日
                    // followed by the time.
                    findViewById<TextView>(R.id.tvTime).text =
                        "每月${taskBean.periodValue?.replace(",", "、")}日 ${taskBean.periodTime}"
                    findViewById<TextView>(R.id.tvTime).hint = "请选择每月生成报告的时间"
                } else {
                    // Any period label other than one-off, weekly or monthly is treated as daily.
                    // mPeriodValues and mPeriodOptions are left as they were.
                    mPeriod = 1
                    findViewById<RadioButton>(R.id.rbDay).isChecked = true
                    findViewById<TextView>(R.id.tvTime).text = "每天 ${taskBean.periodTime}"
                    findViewById<TextView>(R.id.tvTime).hint = "请选择每天生成报告的时间"
                }
                // Kept so that resubmitting without reopening the picker sends the same days.
                mPeriodValue = taskBean.periodValue
            }
            mDataPeriod = taskBean.dataPeriod
            // This maps the stored granularity back to its label. A value outside this list leaves
            // the label unchanged.
            if (86400 == mDataPeriod) {
                findViewById<TextView>(R.id.tvPeriod).text = "1天粒度"
            } else if (14400 == mDataPeriod) {
                findViewById<TextView>(R.id.tvPeriod).text = "4小时粒度"
            } else if (3600 == mDataPeriod) {
                findViewById<TextView>(R.id.tvPeriod).text = "1小时粒度"
            } else if (1200 == mDataPeriod) {
                findViewById<TextView>(R.id.tvPeriod).text = "20分钟粒度"
            } else if (300 == mDataPeriod) {
                findViewById<TextView>(R.id.tvPeriod).text = "5分钟粒度"
            } else if (1 == mDataPeriod) {
                findViewById<TextView>(R.id.tvPeriod).text = "原始数据"
            }
            mServerIds = taskBean.serverIds
            // The count is commas plus one (0 with none). For example, "3,7,9" shows as three selected.
            findViewById<TextView>(R.id.tvResource).text = "已选${if (mServerIds.isEmpty()) 0 else mServerIds.split(",").size}个"
            mContainsPicture = taskBean.containPicture
            if (0 == mContainsPicture) {
                findViewById<Group>(R.id.groupTrendChartIndex).visible()
                findViewById<RadioButton>(R.id.rbYes).isChecked = true
                // Each box is checked when its digit appears anywhere in the index string.
                findViewById<CheckBox>(R.id.cbCpuMax).isChecked = taskBean.pictureIndexs!!.contains("0")
                findViewById<CheckBox>(R.id.cbCpuAvg).isChecked = taskBean.pictureIndexs!!.contains("1")
                findViewById<CheckBox>(R.id.cbRamMax).isChecked = taskBean.pictureIndexs!!.contains("2")
                findViewById<CheckBox>(R.id.cbRamAvg).isChecked = taskBean.pictureIndexs!!.contains("3")
                findViewById<CheckBox>(R.id.cbRomMax).isChecked = taskBean.pictureIndexs!!.contains("4")
                findViewById<CheckBox>(R.id.cbRomAvg).isChecked = taskBean.pictureIndexs!!.contains("5")
                // cbAll is set directly here because the shared checkbox listener returns early
                // while mIsEcho is true.
                findViewById<CheckBox>(R.id.cbAll).isChecked = findViewById<CheckBox>(R.id.cbCpuMax).isChecked &&
                        findViewById<CheckBox>(R.id.cbCpuAvg).isChecked &&
                        findViewById<CheckBox>(R.id.cbRamMax).isChecked &&
                        findViewById<CheckBox>(R.id.cbRamAvg).isChecked &&
                        findViewById<CheckBox>(R.id.cbRomMax).isChecked &&
                        findViewById<CheckBox>(R.id.cbRomAvg).isChecked
            } else {
                findViewById<Group>(R.id.groupTrendChartIndex).gone()
                findViewById<RadioButton>(R.id.rbNo).isChecked = true
            }
            // Must run last, or every later change the user makes would still skip the listener
            // resets.
            mIsEcho = false
        }
        // Requested only after both observers above are attached. With no taskId, nothing is
        // loaded.
        taskId?.let { mViewModel.getTaskDetail(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the host selection (request 100) updates the ids. Missing
        // data clears the selection.
        if (Activity.RESULT_OK == resultCode && 100 == requestCode) {
            this.mServerIds = data?.getStringExtra("selectIds") ?: ""
            findViewById<TextView>(R.id.tvResource).text = "已选${if (mServerIds.isEmpty()) 0 else mServerIds.split(",").size}个"
        }
    }
}
