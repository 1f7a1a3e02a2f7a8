/*
 * Shows one application's resource statistics in a list and opens pop-up dialogs for usage trends
 * and usage notes. Opening the screen starts a refresh, onRefresh sends a query built from the
 * three route fields, and each emission of allDataLiveData replaces the adapter's data.
 * LiveEventBus messages from elsewhere in the app trigger other view model loads or dialogs. The
 * trend dialog builds six line series from daily usage records and first shows the pair that
 * matches its title. Tapping a label toggles that series through the six mHas flags, which
 * showHostLast7ChartDialog and showOrHideUsageData share with resetLabelsAndIcons.
 */
package com.huawei.ywhjzb.applicationDetail

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.BaseVMActivity
import com.common.ext.click
import com.common.ext.dp2px
import com.common.ext.getColorByResID
import com.common.ext.invisible
import com.common.ext.visible
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.huawei.ywhjzb.BaseApplication
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.home.adapter.AllAdapter
import com.huawei.ywhjzb.main.fragment.home.model.AllBeans5Usage
import com.huawei.ywhjzb.main.fragment.yunying.model.UsageItemData
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import com.huawei.ywhjzb.widgets.HostDetailMarkerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smartrefresh.layout.SmartRefreshLayout

@Route(path = "/ywhjzb/yunying/applicationDetail/ApplicationDetailActivity")
class ApplicationDetailActivity : BaseVMActivity<ApplicationDetailViewModel>() {
    override val layoutId: Int = R.layout.ywhjzb_activity_department_detail

    @Autowired
    @JvmField
    var regionName: String? = null
    @Autowired
    @JvmField
    var departmentName: String? = null
    @Autowired
    @JvmField
    var applicationName: String? = null

    /**
     * Created lazily on first access, which happens in initView when it is attached to rvData,
     * before any data arrives.
     */
    private val mAdapter: AllAdapter by lazy {
        AllAdapter()
    }
    // 图表相关字段
    private lateinit var cpuMaxDataSet: LineDataSet
    private lateinit var cpuAvgDataSet: LineDataSet
    private lateinit var ramMaxDataSet: LineDataSet
    private lateinit var ramAvgDataSet: LineDataSet
    private lateinit var diskMaxDataSet: LineDataSet
    private lateinit var diskAvgDataSet: LineDataSet
    /**
     * Maps each x position, as a Float, to that record's time label; the axis formatter and the
     * marker both read it. Each dialog writes keys 0 to n-1, and the map is never cleared.
     */
    private val xValues = HashMap<Float, String>()
    /**
     * A true flag means that series is in the chart's current LineData. The initial true values
     * never matter for the dialog, because resetLabelsAndIcons sets every flag to false before
     * each dialog is built.
     */
    var mHasCpuMax: Boolean = true
    var mHasCpuAvg: Boolean = true
    var mHasRamMax: Boolean = true
    var mHasRamAvg: Boolean = true
    var mHasDiskMax: Boolean = true
    var mHasDiskAvg: Boolean = true
    /**
     * Stays false until all six lateinit data sets are assigned; showOrHideUsageData checks it
     * first, because reading an unassigned lateinit property throws.
     */
    private var mHasChartData: Boolean = false

    override fun initView() {
        findViewById<ImageView>(R.id.ivBack).click {
            finish()
        }
        findViewById<TextView>(R.id.tvTitle).text = applicationName ?: "应用详情"
        // autoRefresh starts a refresh as soon as the screen opens, so the first load runs through
        // onRefresh without any user gesture.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        findViewById<RecyclerView>(R.id.rvData).adapter = mAdapter

        // 监听云主机资源统计的EventBus
        LiveEventBus.get<QueryParamBean>("YunZhuJiZiYuanTongJi").observe(this) {
            // Forwards the posted query parameters unchanged to listHost, with true as the second
            // argument.
            mViewModel.listHost(it, true)
        }

        LiveEventBus.get<Boolean>("AppChangeDataToXuKuoRong").observe(this) {
            // The payload is ignored; this key and the next one differ only in the boolean passed
            // to getXuKuoRongHostList, true here and false below.
            mViewModel.getXuKuoRongHostList(
                regionName, departmentName, applicationName, true,
            )
        }

        LiveEventBus.get<Boolean>("AppChangeDataToKeSuoRong").observe(this) {
            mViewModel.getXuKuoRongHostList(
                regionName, departmentName, applicationName, false,
            )
        }

        // The posted bean provides the daily records, the title that selects which pair of series
        // starts visible, and the day count shown in the heading.
        LiveEventBus.get<AllBeans5Usage>("ShowUsageDialogInApplicationDetailActivity").observe(this) {
            showHostLast7ChartDialog(
                it.usageDataList, it.title, it.triggerDays
            )
        }
        //显示使用率数据说明
        LiveEventBus.get<Boolean>("ShowUsageHintDialog").observe(this) {
            // The text contains <br/> and <b> tags and is passed unchanged to showDialog, together
            // with false, a title and start gravity.
            showDialog(
                "1. 虚拟资源统计中的\"近X日趋势\"的周期与电脑端-基础配置中的\"触发周期\"同步；<br/>" +
                        "2. 应用层级的vCPU/内存/存储的\"使用率均值、峰值\"根据当前应用所有的云主机对应的使用率峰值、均值计算而得，计算方法如下：<br/>" +
                        "\t<b>· 使用率均值：</b><br/>" +
                        "\t\t<b>每台主机的使用率均值</b>=前1天的使用率均值<br/>" +
                        "\t\t<b>使用率均值</b>=（当前应用每台主机的使用率均值×该主机的规格并求和）/ 当前应用所有主机的规格求和<br/>" +
                        "\t<b>· 使用率峰值：</b><br/>" +
                        "\t\t<b>每台主机的使用率峰值</b>=前1天的使用率峰值<br/>" +
                        "\t\t<b>使用率峰值</b>=（当前应用每台主机的使用率峰值×该主机的规格并求和）/ 当前应用所有主机的规格求和<br/>" +
                        "3. 根据以上算法，<b>算出前X日每天</b>的使用率峰值、均值，绘制趋势图，并显示前1天的使用率数据。",
                false, "使用率数据说明", Gravity.START
            )
        }


    }

    override fun getRefreshLayout(): SmartRefreshLayout = findViewById(R.id.refreshLayout)

    /**
     * Every refresh sends the same query: the three route fields with query type 4. A null route
     * field is passed as null.
     */
    override fun onRefresh() {
        super.onRefresh()
        mViewModel.appYzyglUseCase(
            QueryParamBean(
                regionName = regionName,
                deptName = departmentName,
                applicationName = applicationName,
                queryType = 4
            )
        )
    }

    /**
     * Each emission replaces the adapter's whole data set; nothing is merged with earlier results.
     */
    override fun getViewModelData() {
        mViewModel.allDataLiveData.observe(this) {
            mAdapter.setData(it)
        }
    }

    /**
     * A new Dialog is created on every call and assigned to dialog. The chart is configured first,
     * then filled only when dataList has records, and the window is sized last. With null or empty
     * dataList the chart stays invisible, and label taps do nothing because mHasChartData stays
     * false.
     */
    protected fun showHostLast7ChartDialog(
        dataList: List<UsageItemData>?,
        title: String?,
        triggerDays: Int,
    ) {
        // Must run before the data sets are built. It clears the flags left by an earlier dialog,
        // so the title branch below can switch on exactly its own pair.
        resetLabelsAndIcons()
        dialog = Dialog(this@ApplicationDetailActivity, R.style.myDialogTheme)

        dialog.setCancelable(true)
        dialog.window?.apply {
            // A ColorDrawable created with no color is transparent, so only the inflated layout is
            // drawn.
            setBackgroundDrawable(ColorDrawable())
        }

        dialog.setCanceledOnTouchOutside(true)
        // requestWindowFeature has to come before setContentView, which is called at the end of
        // this method.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = LayoutInflater.from(this@ApplicationDetailActivity)
            .inflate(R.layout.ywhjzb_layout_dialog_usage, null, false)
        val chart = view.findViewById<LineChart>(R.id.chartView)
        //标题
        val tvTitle = view.findViewById<TextView>(R.id.tvTitleJkxx)
        //使用率数据标签视图
        val tvCpuMax = view.findViewById<TextView>(R.id.tvHasCpuMax)
        val tvRamMax = view.findViewById<TextView>(R.id.tvHasRamMax)
        val tvRomMax = view.findViewById<TextView>(R.id.tvHasDiskMax)

        val tvCpuAverage = view.findViewById<TextView>(R.id.tvHasCpuAvg)
        val tvRamAverage = view.findViewById<TextView>(R.id.tvHasRamAvg)
        val tvRomAverage = view.findViewById<TextView>(R.id.tvHasDiskAvg)
        //使用率数据颜色标记
        val cpuMaxDot = view.findViewById<View>(R.id.viewDotHasCpuMax)
        val ramMaxDot = view.findViewById<View>(R.id.viewDotHasRamMax)

        val diskMaxkDot = view.findViewById<View>(R.id.viewDotHasDiskMax)
        val cpuAverageDot = view.findViewById<View>(R.id.viewDotHasCpuAvg)
        val ramAverageDot = view.findViewById<View>(R.id.viewDotHasRamAvg)
        val diskAverageDot = view.findViewById<View>(R.id.viewDotHasDiskAvg)

        tvTitle.text = "近${triggerDays}日趋势"

        // Label indexes: 1 is CPU max, 2 is RAM max, 3 is disk max, 4 is CPU avg, 5 is RAM avg, 6
        // is disk avg. Each tap flips one flag and rebuilds the chart data.
        tvCpuMax.click {
            showOrHideUsageData(1, tvCpuMax, cpuMaxDot, chart)
        }
        tvRamMax.click {
            showOrHideUsageData(2, tvRamMax, ramMaxDot, chart)
        }

        tvRomMax.click {
            showOrHideUsageData(3, tvRomMax, diskMaxkDot, chart)
        }
        tvCpuAverage.click {
            showOrHideUsageData(4, tvCpuAverage, cpuAverageDot, chart)
        }
        tvRamAverage.click {
            showOrHideUsageData(5, tvRamAverage, ramAverageDot, chart)
        }

        tvRomAverage.click {
            showOrHideUsageData(6, tvRomAverage, diskAverageDot, chart)
        }

        // 填充数据前先隐藏图表
        chart.invisible()

        // 基础设置
        chart.setNoDataText("暂无数据")
        chart.description.isEnabled = false
        chart.setDrawBorders(false)

        // X轴设置
        chart.xAxis.run {
            setDrawAxisLine(false)
            setDrawGridLines(false)
            position = XAxis.XAxisPosition.BOTTOM
            // The lookup uses the exact Float key. Integer positions such as 2f find a label,
            // while a value such as 2.5f returns an empty string.
            valueFormatter = object : IndexAxisValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return xValues[value] ?: ""
                }
            }
        }

        // 触摸设置
        chart.setTouchEnabled(true)
        chart.isDragEnabled = true
        chart.setScaleEnabled(false)
        chart.setPinchZoom(true)

        // Y轴设置
        chart.axisLeft.run {
            isEnabled = true
            // The right axis is switched off inside the left-axis block, so only percentages on
            // the left are drawn.
            chart.axisRight.isEnabled = false
            setDrawAxisLine(false)
            setDrawGridLines(true)
            axisLineColor = Color.parseColor("#585858")
            // Dashes are 3dp long with 1dp gaps and phase 0.
            enableGridDashedLine(3.dp2px().toFloat(), 1.dp2px().toFloat(), 0f)
            // The axis starts at 0, and the formatter truncates labels, so 37.8 is shown as "37%".
            axisMinimum = 0f
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return "${value.toInt()}%"
                }
            }
        }

        // 图例设置
        chart.legend.isEnabled = false

        dataList?.run {
            if (isNotEmpty()) {
                val cpuMaxList = mutableListOf<Entry>()
                val cpuAvgList = mutableListOf<Entry>()
                val ramMaxList = mutableListOf<Entry>()
                val ramAvgList = mutableListOf<Entry>()
                val diskMaxList = mutableListOf<Entry>()
                val diskAvgList = mutableListOf<Entry>()
                // The list index is the x value. For example, three records give x = 0, 1 and 2,
                // and xValues gets the same keys. BarEntry extends Entry, so it fits these Entry
                // lists.
                for (i in indices) {
                    xValues[i.toFloat()] = this[i].time
                    cpuMaxList.add(BarEntry(i.toFloat(), this[i].maxCpuUsage))
                    cpuAvgList.add(BarEntry(i.toFloat(), this[i].avgCpuUsage))
                    ramMaxList.add(BarEntry(i.toFloat(), this[i].maxRamUsage))
                    ramAvgList.add(BarEntry(i.toFloat(), this[i].avgRamUsage))
                    diskMaxList.add(BarEntry(i.toFloat(), this[i].maxDiskUsage))
                    diskAvgList.add(BarEntry(i.toFloat(), this[i].avgDiskUsage))
                }
                // All six sets share line width, circle size, cubic mode and fill. They differ in
                // color and fill drawable, and only the two disk sets draw a white circle hole.
                cpuMaxDataSet = LineDataSet(cpuMaxList, "CPU使用率峰值").apply {
                    color = Color.parseColor("#317af7")
                    setCircleColor(Color.parseColor("#317af7"))
                    setDrawCircles(true)
                    setDrawValues(false)
                    circleRadius = 1f
                    lineWidth = 2f
                    setDrawCircleHole(false)
                    setDrawFilled(true)
                    mode = LineDataSet.Mode.CUBIC_BEZIER
                    fillDrawable =
                        resources.getDrawable(R.drawable.ywhjzb_line_chart_cpu_fill)
                }

                cpuAvgDataSet = LineDataSet(cpuAvgList, "CPU使用率均值").apply {
                    color = Color.parseColor("#a3b8ff")
                    setCircleColor(Color.parseColor("#a3b8ff"))
                    setDrawCircles(true)
                    setDrawValues(false)
                    circleRadius = 1f
                    lineWidth = 2f
                    setDrawCircleHole(false)
                    setDrawFilled(true)
                    mode = LineDataSet.Mode.CUBIC_BEZIER
                    fillDrawable =
                        resources.getDrawable(R.drawable.ywhjzb_line_chart_cpu_fill)
                }

                ramMaxDataSet = LineDataSet(ramMaxList, "内存使用率峰值").apply {
                    color = Color.parseColor("#f66f6a")
                    setCircleColor(Color.parseColor("#f66f6a"))
                    setDrawCircles(true)
                    setDrawValues(false)
                    circleRadius = 1f
                    lineWidth = 2f
                    setDrawCircleHole(false)
                    setDrawFilled(true)
                    mode = LineDataSet.Mode.CUBIC_BEZIER
                    fillDrawable =
                        resources.getDrawable(R.drawable.ywhjzb_line_chart_ram_fill)
                }

                ramAvgDataSet = LineDataSet(ramAvgList, "内存使用率均值").apply {
                    color = Color.parseColor("#fcc7cc")
                    setCircleColor(Color.parseColor("#fcc7cc"))
                    setDrawCircles(true)
                    setDrawValues(false)
                    circleRadius = 1f
                    lineWidth = 2f
                    setDrawCircleHole(false)
                    setDrawFilled(true)
                    mode = LineDataSet.Mode.CUBIC_BEZIER
                    fillDrawable =
                        resources.getDrawable(R.drawable.ywhjzb_line_chart_ram_fill)
                }

                diskMaxDataSet = LineDataSet(diskMaxList, "存储使用率峰值").apply {
                    color = Color.parseColor("#50d4ab")
                    setCircleColor(Color.parseColor("#50d4ab"))
                    setDrawCircles(true)
                    setDrawValues(false)
                    circleRadius = 1f
                    lineWidth = 2f
                    // 圆点带白边
                    setDrawCircleHole(true)
                    circleHoleRadius = 6f
                    circleHoleColor = Color.WHITE
                    setDrawFilled(true)
                    mode = LineDataSet.Mode.CUBIC_BEZIER
                    fillDrawable =
                        resources.getDrawable(R.drawable.ywhjzb_line_chart_rom_fill)
                }

                diskAvgDataSet = LineDataSet(diskAvgList, "存储使用率均值").apply {
                    color = Color.parseColor("#c5f2a7")
                    setCircleColor(Color.parseColor("#c5f2a7"))
                    setDrawCircles(true)
                    setDrawValues(false)
                    circleRadius = 1f
                    lineWidth = 2f
                    // 圆点带白边
                    setDrawCircleHole(true)
                    circleHoleRadius = 6f
                    circleHoleColor = Color.WHITE
                    setDrawFilled(true)
                    mode = LineDataSet.Mode.CUBIC_BEZIER
                    fillDrawable =
                        resources.getDrawable(R.drawable.ywhjzb_line_chart_rom_fill)
                }
                // Must be set before the toggle calls below; otherwise showOrHideUsageData returns
                // at its first check and no label is marked.
                mHasChartData = true
                val finalLineData = LineData()
                // After the reset every flag is false, so each toggle call takes its else branch.
                // It marks the label as checked, sets the flag to true and rebuilds LineData from
                // the flags. For "vCPU", the first call leaves cpuMax alone and the second adds
                // cpuAvg. A title matching none of the three branches leaves an empty LineData
                // with every label unchecked.
                when (title) {
                    "vCPU" -> {
                        finalLineData.addDataSet(cpuMaxDataSet)
                        finalLineData.addDataSet(cpuAvgDataSet)
                        showOrHideUsageData(1, tvCpuMax, cpuMaxDot, chart)
                        showOrHideUsageData(4, tvCpuAverage, cpuAverageDot, chart)
                    }

                    "内存" -> {
                        finalLineData.addDataSet(ramMaxDataSet)
                        finalLineData.addDataSet(ramAvgDataSet)
                        showOrHideUsageData(2, tvRamMax, ramMaxDot, chart)
                        showOrHideUsageData(5, tvRamAverage, ramAverageDot, chart)
                    }

                    "存储" -> {
                        finalLineData.addDataSet(diskMaxDataSet)
                        finalLineData.addDataSet(diskAvgDataSet)
                        showOrHideUsageData(3, tvRomMax, diskMaxkDot, chart)
                        showOrHideUsageData(6, tvRomAverage, diskAverageDot, chart)
                    }
                }
                // This replaces the data the toggle calls just built; for the three known titles
                // it holds the same two sets, in the same order.
                chart.data = finalLineData
                chart.invalidate()
                chart.visible()
                chart.animateXY(300, 300)

                // 创建并设置自定义Marker
                val marker = HostDetailMarkerView(
                    chart.context, R.layout.custom_marker_view, "%", xValues
                )
                marker.chartView = chart
                chart.marker = marker
            }
        }
        val window = dialog.window
        window?.run {
            decorView.run {
                setPadding(0, 0, 0, 0)
            }
        }
        val wl = window?.attributes
        // Integer math: a 1080-pixel screen gives 1080 * 7 / 8 = 945 pixels. The height wraps the
        // content.
        wl?.width = BaseApplication.screenWidth * 7 / 8
        wl?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = wl
        dialog.window?.attributes?.gravity = Gravity.CENTER // 弹出框显示的位置
        dialog.setContentView(view)
        // The content view is set before show, after the window attributes are applied.
        dialog.show()
    }

    /**
     *  使用率趋势图表中展示或隐藏单独的数据集数据
     * @param textView 点击按钮对应的标签样式
     * @param imageView 点击按钮对应的颜色标记样式
     */
    private fun showOrHideUsageData(
        index: Int, textView: TextView, imageView: View, chart: LineChart,
    ) {
        // Stops here until a dialog has built all six data sets, because the rebuild below reads
        // every lateinit set whose flag is true.
        if (!mHasChartData) return
        if (index == 1) {
            if (mHasCpuMax) {
                // Refuses to hide the last series left. For example, with CPU max and avg shown,
                // hiding max leaves one set; a later tap on CPU avg returns here without changing
                // anything. Showing a hidden series is never blocked.
                if (chart.lineData == null || chart.lineData.dataSetCount == 1) return
                textView.setTextColor(getColorByResID(R.color.text_color_60646E))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            } else {
                textView.setTextColor(getColorByResID(R.color.main_text_color))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_cpu_max)
            }
            mHasCpuMax = !mHasCpuMax
        } else if (index == 2) {
            if (mHasRamMax) {
                if (chart.lineData == null || chart.lineData.dataSetCount == 1) return
                textView.setTextColor(getColorByResID(R.color.text_color_60646E))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            } else {
                textView.setTextColor(getColorByResID(R.color.main_text_color))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_ram_max)
            }
            mHasRamMax = !mHasRamMax
        } else if (index == 3) {
            if (mHasDiskMax) {
                if (chart.lineData == null || chart.lineData.dataSetCount == 1) return
                textView.setTextColor(getColorByResID(R.color.text_color_60646E))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            } else {
                textView.setTextColor(getColorByResID(R.color.main_text_color))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_rom_max)
            }
            mHasDiskMax = !mHasDiskMax
        } else if (index == 4) {
            if (mHasCpuAvg) {
                if (chart.lineData == null || chart.lineData.dataSetCount == 1) return
                textView.setTextColor(getColorByResID(R.color.text_color_60646E))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            } else {
                textView.setTextColor(getColorByResID(R.color.main_text_color))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_cpu_average)
            }
            mHasCpuAvg = !mHasCpuAvg
        } else if (index == 5) {
            if (mHasRamAvg) {
                if (chart.lineData == null || chart.lineData.dataSetCount == 1) return
                textView.setTextColor(getColorByResID(R.color.text_color_60646E))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            } else {
                textView.setTextColor(getColorByResID(R.color.main_text_color))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_ram_average)
            }
            mHasRamAvg = !mHasRamAvg
        } else if (index == 6) {
            if (mHasDiskAvg) {
                if (chart.lineData == null || chart.lineData.dataSetCount == 1) return
                textView.setTextColor(getColorByResID(R.color.text_color_60646E))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            } else {
                textView.setTextColor(getColorByResID(R.color.main_text_color))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_rom_average)
            }
            mHasDiskAvg = !mHasDiskAvg
        }
        // The rebuild always follows the fixed order CPU max, CPU avg, RAM max, RAM avg, disk max,
        // disk avg, whatever order the labels were tapped in.
        var finalLineData = LineData()
        if (mHasCpuMax) {
            finalLineData.addDataSet(cpuMaxDataSet)
        }
        if (mHasCpuAvg) {
            finalLineData.addDataSet(cpuAvgDataSet)
        }
        if (mHasRamMax) {
            finalLineData.addDataSet(ramMaxDataSet)
        }
        if (mHasRamAvg) {
            finalLineData.addDataSet(ramAvgDataSet)
        }
        if (mHasDiskMax) {
            finalLineData.addDataSet(diskMaxDataSet)
        }
        if (mHasDiskAvg) {
            finalLineData.addDataSet(diskAvgDataSet)
        }
        chart.data = finalLineData
        chart.invalidate()
    }

    /**
     * Only clears state; labels and dots are restyled later, when showOrHideUsageData runs for the
     * matching title.
     */
    private fun resetLabelsAndIcons() {
        mHasCpuMax = false
        mHasCpuAvg = false
        mHasRamMax = false
        mHasRamAvg = false
        mHasDiskMax = false
        mHasDiskAvg = false
        mHasChartData = false
    }

    /**
     * Returns a constant to the base class hook; no field here affects it.
     */
    override fun setAccessLogPageIndex(): Int? {
        return 36
    }
}
