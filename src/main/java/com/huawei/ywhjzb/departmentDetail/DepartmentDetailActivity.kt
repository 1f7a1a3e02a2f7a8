/*
 * A department detail screen that loads cloud statistics for one region and department into a list
 * and opens a usage-trend line chart dialog when a usage item is posted on the event bus. initView
 * wires the views and the event-bus observers and starts an automatic refresh; onRefresh asks the
 * view model for data, and getViewModelData pushes each result into the shared adapter.
 * showHostLast7ChartDialog resets six visibility flags, builds six line data sets from the posted
 * list and turns on the max/avg pair matching the item's title. Tapping a legend label calls
 * showOrHideUsageData, which flips one flag and rebuilds the chart data from all six flags. The
 * data sets, the index-to-time map and the flags are activity fields shared by both dialog
 * methods.
 */
package com.huawei.ywhjzb.departmentDetail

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

@Route(path = "/ywhjzb/yunying/departmentDetail/DepartmentDetailActivity")
class DepartmentDetailActivity : BaseVMActivity<DepartmentDetailViewModel>() {

    override val layoutId = R.layout.ywhjzb_activity_department_detail

    /**
     * 列表适配器
     */
    private val mAdapter by lazy {
        AllAdapter()
    }

    /**
     * Passed unchanged, possibly null, into the statistics query and both host-list requests.
     */
    @Autowired
    @JvmField
    var regionName: String? = null

    /**
     * Also used as the title text, with "部门详情" shown when it is null.
     */
    @Autowired
    @JvmField
    var departmentName: String? = null

    /**
     * Registers the event-bus observers with this activity as lifecycle owner, so each one stops
     * receiving events when the activity is destroyed.
     */
    override fun initView() {
        findViewById<ImageView>(R.id.ivBack).click { finish() }
        findViewById<TextView>(R.id.tvTitle).setText(
            departmentName ?: "部门详情"
        )
        // Starts a refresh as soon as the screen is built; getRefreshLayout returns this same
        // layout, and onRefresh below issues the first data request.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh() //自动刷新
        findViewById<RecyclerView>(R.id.rvData).setAdapter(mAdapter)

        // 显示使用率趋势弹窗
        LiveEventBus.get<AllBeans5Usage>("ShowUsageDialogInDepartmentDetailActivity")
            .observe(this) { item ->
                // 显示曲线图弹窗
                showHostLast7ChartDialog(item.usageDataList, item.title, item.triggerDays)
            }
        // The payload value is ignored; any post opens the explanation dialog. The text carries
        // <br/> and <b> tags, and contentGravity START left-aligns it.
        LiveEventBus.get<Boolean>("ShowUsageHintDialog")
            .observe(this) { item ->
                showDialog(
                    dialogInfo = "1. 虚拟资源统计中的\"近X日趋势\"的周期与电脑端-基础配置中的\"触发周期\"同步；<br/>" +
                            "2. 部门层级的vCPU/内存/存储的\"使用率均值、峰值\"根据当前部门所有的云主机对应的使用率峰值、均值计算而得，" +
                            "计算方法如下：<br/>" +
                            "\t<b>· 使用率均值：</b><br/>" +
                            "\t\t<b>每台主机的使用率均值</b>=前1天的使用率均值<br/>" +
                            "\t\t<b>使用率均值</b>=（当前部门每台主机的使用率均值×该主机的规格并求和）/ 当前部门所有主机的规格求和<br/>" +
                            "\t<b>· 使用率峰值：</b><br/>" +
                            "\t\t<b>每台主机的使用率峰值</b>=前1天的使用率峰值<br/>" +
                            "\t\t<b>使用率峰值</b>=（当前部门每台主机的使用率峰值×该主机的规格并求和）/ 当前部门所有主机的规格求和<br/>" +
                            "3. 根据以上算法，<b>算出前X日每天</b>的使用率峰值、均值，绘制趋势图，并显示前1天的使用率数据。",
                    dialogTitle = "使用率数据说明",
                    contentGravity = Gravity.START
                )
            }

        //部门详情-应用资源排行 的点击
        LiveEventBus.get<QueryParamBean>("DepartmentDetailYingYongZiYuanPaiHang")
            .observe(this) { item ->
                mViewModel.listApplicationByDeptName(item,true)
            }
        //部门详情-弹窗显示 可缩容/可扩容部门详情
        LiveEventBus.get<Boolean>("DeptChangeDataToXuKuoRong")
            .observe(this) {
                // true asks for the 需扩容 host list and false for the 可缩容 one; both use this
                // screen's own region and department, not the event payload.
                mViewModel.getXuKuoRongHostList(regionName,departmentName,true)
            }
        LiveEventBus.get<Boolean>("DeptChangeDataToKeSuoRong")
            .observe(this) {
                mViewModel.getXuKuoRongHostList(regionName,departmentName,false)
            }
    }

    /**
     * Looks the layout up on every call rather than caching it.
     */
    override fun getRefreshLayout(): SmartRefreshLayout {
        return findViewById(R.id.refreshLayout)
    }

    /**
     * Builds the query from the injected region and department names with queryType fixed at 3.
     */
    override fun onRefresh() {
        super.onRefresh()
        mViewModel.loadCloudStatisticsData(QueryParamBean(regionName = regionName, deptName = departmentName, queryType = 3))
    }


    /**
     * Each emission replaces the adapter's data wholesale through setData.
     */
    override fun getViewModelData() {
        mViewModel.allDataLiveData.observe(this) {
            mAdapter.setData(it)
        }
    }

    /**
     * Flags are reset to false first, so the two showOrHideUsageData calls for the title each turn
     * their line on instead of off. A null or empty list leaves the chart hidden with no data. A
     * title other than "vCPU", "内存" or "存储" gives a chart with no lines.
     */
    protected fun showHostLast7ChartDialog(
        dataList: List<UsageItemData>?, title: String?, triggerDays: Int
    ) {
        resetLabelsAndIcons()

        // A new dialog is built on each call and stored in the dialog field.
        dialog = Dialog(this, R.style.myDialogTheme)
        dialog.setCancelable(true)
        dialog.window?.setBackgroundDrawable(ColorDrawable())
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val chartView =
            LayoutInflater.from(this).inflate(R.layout.ywhjzb_layout_dialog_usage,
                null, false)
        val chart = chartView.findViewById<LineChart>(R.id.chartView)
        val tvTitleJkxx = chartView.findViewById<TextView>(R.id.tvTitleJkxx)
        val tvValue1 = chartView.findViewById<TextView>(R.id.tvHasCpuMax)
        val tvValue2 = chartView.findViewById<TextView>(R.id.tvHasRamMax)
        val tvValue3 = chartView.findViewById<TextView>(R.id.tvHasDiskMax)
        val tvValue4 = chartView.findViewById<TextView>(R.id.tvHasCpuAvg)
        val tvValue5 = chartView.findViewById<TextView>(R.id.tvHasRamAvg)
        val tvValue6 = chartView.findViewById<TextView>(R.id.tvHasDiskAvg)
        val vDot1 = chartView.findViewById<View>(R.id.viewDotHasCpuMax)
        val vDot2 = chartView.findViewById<View>(R.id.viewDotHasRamMax)
        val vDot3 = chartView.findViewById<View>(R.id.viewDotHasDiskMax)
        val vDot4 = chartView.findViewById<View>(R.id.viewDotHasCpuAvg)
        val vDot5 = chartView.findViewById<View>(R.id.viewDotHasRamAvg)
        val vDot6 = chartView.findViewById<View>(R.id.viewDotHasDiskAvg)
        // triggerDays only feeds the heading, e.g. 7 gives "近7日趋势"; the number of points comes
        // from dataList.
        tvTitleJkxx.text = "近${triggerDays}日趋势"
        // vCPU的峰值
        tvValue1.click { showOrHideUsageData(1, tvValue1, vDot1, chart) }
        // 内存的峰值
        tvValue2.click { showOrHideUsageData(2, tvValue2, vDot2, chart) }
        // 存储的峰值
        tvValue3.click { showOrHideUsageData(3, tvValue3, vDot3, chart) }
        // vCPU的均值
        tvValue4.click { showOrHideUsageData(4, tvValue4, vDot4, chart) }
        // 内存的均值
        tvValue5.click { showOrHideUsageData(5, tvValue5, vDot5, chart) }
        // 存储的均值
        tvValue6.click { showOrHideUsageData(6, tvValue6, vDot6, chart) }
        // Kept hidden until data sets are attached; it stays hidden when dataList is null or
        // empty.
        chart.invisible()
        chart.setNoDataText("暂无数据")

        chart.description.isEnabled = false // 设置描述
        chart.setDrawBorders(false)
        val xAxis = chart.xAxis
        xAxis.setDrawAxisLine(false) //去除坐标轴
        xAxis.setDrawGridLines(false) // 不显示 X 轴上对应数值的垂直网格线
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // value is an entry's x, which is its list index as a float; an index with no stored time
        // is labelled blank.
        xAxis.valueFormatter = object : IndexAxisValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return xValues[value] ?: ""
            }
        }
        chart.setTouchEnabled(true) //设置你是否可以触摸
        // 设置是否可以拖住
        chart.isDragEnabled = true
        chart.setScaleEnabled(false)
        chart.setPinchZoom(true) //参数true 表示XY轴可一起缩放，false表示单独Y轴放大缩小

        val axisLeft = chart.axisLeft
        axisLeft.setEnabled(true)
        chart.axisRight.setEnabled(false)

        axisLeft.setDrawAxisLine(false)
        axisLeft.setDrawGridLines(true) // 显示网格线
        axisLeft.setAxisLineColor(Color.parseColor("#585858"))
        // Grid lines are dashed 3dp on, 1dp off, with no phase offset.
        axisLeft.enableGridDashedLine(dp2px(3), dp2px(1), 0f)
        // y轴的最底部的值0
        axisLeft.axisMinimum = 0f
        // toInt truncates toward zero, so 42.7 is labelled "42%".
        axisLeft.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return "${value.toInt()}%"
            }
        }
        val legend = chart.legend
        legend.setEnabled(false)

        // Only a non-empty list builds data sets; otherwise the six lateinit sets keep whatever an
        // earlier dialog assigned, or stay unassigned.
        if (!dataList.isNullOrEmpty()) {
            val lineAllCPUMax = ArrayList<Entry>()
            val lineAllCPUAvg = ArrayList<Entry>()
            val lineAllRAMMax = ArrayList<Entry>()
            val lineAllRAMAvg = ArrayList<Entry>()
            val lineAllROMMax = ArrayList<Entry>()
            val lineAllROMAvg = ArrayList<Entry>()

            // Each item i becomes x = i on all six lines, so a 7-item list spans x 0 to 6.
            // BarEntry extends Entry, so LineDataSet accepts it.
            for (i in 0..(dataList.size - 1)) {
                val index = i.toFloat()
                // Keys 0..size-1 are overwritten with this list's times; the axis formatter and
                // the marker both read this map.
                xValues[index] = dataList[i].time

                lineAllCPUMax.add(BarEntry(index, dataList[i].maxCpuUsage))
                lineAllCPUAvg.add(BarEntry(index, dataList[i].avgCpuUsage))

                lineAllRAMMax.add(BarEntry(index, dataList[i].maxRamUsage))
                lineAllRAMAvg.add(BarEntry(index, dataList[i].avgRamUsage))

                lineAllROMMax.add(BarEntry(index, dataList[i].maxDiskUsage))
                lineAllROMAvg.add(BarEntry(index, dataList[i].avgDiskUsage))

            }

            // Each metric gets a darker max line and a lighter average line sharing one fill
            // drawable. All six are assigned together, which is why showOrHideUsageData checks
            // only this one for initialization.
            cpuMaxDataSet = LineDataSet(lineAllCPUMax, "CPU使用率峰值")
            cpuMaxDataSet.setColor(Color.parseColor("#317af7"))
            cpuMaxDataSet.setCircleColor(Color.parseColor("#317af7"))
            cpuMaxDataSet.setDrawCircles(true) //设置有圆点
            cpuMaxDataSet.setDrawValues(false)
            cpuMaxDataSet.setCircleRadius(1f) // 缩小圆点大小
            cpuMaxDataSet.lineWidth = 2f
            cpuMaxDataSet.setDrawCircleHole(false)
            cpuMaxDataSet.setDrawFilled(true)
            cpuMaxDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER // 圆滑曲线
            cpuMaxDataSet.fillDrawable =
                resources.getDrawable(R.drawable.ywhjzb_line_chart_cpu_fill)

            cpuAvgDataSet = LineDataSet(lineAllCPUAvg, "CPU使用率均值")
            cpuAvgDataSet.setColor(Color.parseColor("#a3b8ff"))
            cpuAvgDataSet.setCircleColor(Color.parseColor("#a3b8ff"))
            cpuAvgDataSet.setDrawCircles(true) //设置有圆点
            cpuAvgDataSet.setDrawValues(false)
            cpuAvgDataSet.setCircleRadius(1f) // 缩小圆点大小
            cpuAvgDataSet.lineWidth = 2f
            cpuAvgDataSet.setDrawCircleHole(false)
            cpuAvgDataSet.setDrawFilled(true)
            cpuAvgDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
            cpuAvgDataSet.fillDrawable =
                resources.getDrawable(R.drawable.ywhjzb_line_chart_cpu_fill)

            ramMaxDataSet = LineDataSet(lineAllRAMMax, "内存使用率峰值")
            ramMaxDataSet.setColor(Color.parseColor("#f66f6a"))
            ramMaxDataSet.setCircleColor(Color.parseColor("#f66f6a"))
            ramMaxDataSet.setDrawCircles(true) //设置有圆点
            ramMaxDataSet.setDrawValues(false)
            ramMaxDataSet.setCircleRadius(1f) // 缩小圆点大小
            ramMaxDataSet.lineWidth = 2f
            ramMaxDataSet.setDrawCircleHole(false)
            ramMaxDataSet.setDrawFilled(true)
            ramMaxDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER // 圆滑曲线
            ramMaxDataSet.fillDrawable =
                resources.getDrawable(R.drawable.ywhjzb_line_chart_ram_fill)

            ramAvgDataSet = LineDataSet(lineAllRAMAvg, "内存使用率均值")
            ramAvgDataSet.setColor(Color.parseColor("#fcc7cc"))
            ramAvgDataSet.setCircleColor(Color.parseColor("#fcc7cc"))
            ramAvgDataSet.setDrawCircles(true) //设置有圆点
            ramAvgDataSet.setDrawValues(false)
            ramAvgDataSet.setCircleRadius(1f) // 缩小圆点大小
            ramAvgDataSet.lineWidth = 2f
            ramAvgDataSet.setDrawCircleHole(false)
            ramAvgDataSet.setDrawFilled(true)
            ramAvgDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER // 圆滑曲线
            ramAvgDataSet.fillDrawable =
                resources.getDrawable(R.drawable.ywhjzb_line_chart_ram_fill)

            // Unlike the CPU and memory sets, both disk sets draw hollow points with a white
            // centre.
            diskMaxDataSet = LineDataSet(lineAllROMMax, "存储使用率峰值")
            diskMaxDataSet.setColor(Color.parseColor("#50d4ab"))
            diskMaxDataSet.setCircleColor(Color.parseColor("#50d4ab"))
            diskMaxDataSet.setDrawCircles(true) //设置有圆点
            diskMaxDataSet.setDrawValues(false)
            diskMaxDataSet.setCircleRadius(1f) // 缩小圆点大小
            diskMaxDataSet.lineWidth = 2f
            diskMaxDataSet.setDrawCircleHole(true) //设置空心圆
            diskMaxDataSet.circleHoleRadius = 6f //设置空心圆的大小
            diskMaxDataSet.circleHoleColor = Color.WHITE //设置空心圆中间的颜色
            diskMaxDataSet.setDrawFilled(true)
            diskMaxDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER // 圆滑曲线
            diskMaxDataSet.fillDrawable =
                resources.getDrawable(R.drawable.ywhjzb_line_chart_rom_fill)

            diskAvgDataSet = LineDataSet(lineAllROMAvg, "存储使用率均值")
            diskAvgDataSet.setColor(Color.parseColor("#c5f2a7"))
            diskAvgDataSet.setCircleColor(Color.parseColor("#c5f2a7"))
            diskAvgDataSet.setDrawCircles(true) //设置有圆点
            diskAvgDataSet.setDrawValues(false)
            diskAvgDataSet.setCircleRadius(1f) // 缩小圆点大小
            diskAvgDataSet.lineWidth = 2f
            diskAvgDataSet.setDrawCircleHole(true) //设置空心圆
            diskAvgDataSet.circleHoleRadius = 6f //设置空心圆的大小
            diskAvgDataSet.circleHoleColor = Color.WHITE //设置空心圆中间的颜色
            diskAvgDataSet.setDrawFilled(true)
            diskAvgDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER // 圆滑曲线
            diskAvgDataSet.fillDrawable =
                resources.getDrawable(R.drawable.ywhjzb_line_chart_rom_fill)

            // Starts with only the pair matching the title; later taps rebuild the data from the
            // flags instead.
            val lineData = LineData()

            if ("vCPU" == title) {
                lineData.addDataSet(cpuMaxDataSet)
                lineData.addDataSet(cpuAvgDataSet)
                showOrHideUsageData(1, tvValue1, vDot1, chart)
                showOrHideUsageData(4, tvValue4, vDot4, chart)
            } else if ("内存" == title) {
                lineData.addDataSet(ramMaxDataSet)
                lineData.addDataSet(ramAvgDataSet)

                showOrHideUsageData(2, tvValue2, vDot2, chart)
                showOrHideUsageData(5, tvValue5, vDot5, chart)
            } else if ("存储" == title) {
                lineData.addDataSet(diskMaxDataSet)
                lineData.addDataSet(diskAvgDataSet)

                showOrHideUsageData(3, tvValue3, vDot3, chart)
                showOrHideUsageData(6, tvValue6, vDot6, chart)
            }
            chart.data = lineData
            chart.invalidate() // refresh

            chart.visible()

            // Animates both axes over 300 ms each.
            chart.animateXY(300, 300) //设置动画

            // The marker receives the same xValues map and a "%" suffix, so its time text matches
            // the axis labels.
            val mv: HostDetailMarkerView = HostDetailMarkerView(
                chart.context,
                R.layout.custom_marker_view, "%", xValues
            )
            mv.chartView = chart // For bounds control
            chart.marker = mv // Set the marker to the chart
        }

        // 不需要设置内边距和标题
        val dialogWindow = dialog.window
        // Padding is cleared so the dialog content fills the window width set below.
        dialogWindow?.decorView?.setPadding(0, 0, 0, 0)
        val lp: WindowManager.LayoutParams? = dialogWindow?.attributes
        // Integer arithmetic: a 1080 px screen gives 1080 * 7 / 8 = 945 px.
        lp?.width = BaseApplication.screenWidth * 7 / 8
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogWindow?.attributes = lp
        dialog.window?.attributes?.gravity = Gravity.CENTER

        dialog.setContentView(chartView)
        dialog.show()
    }

    /**
     * Types 1 to 3 are the CPU, memory and disk maxima and 4 to 6 the matching averages. It
     * returns at once if no dialog has built the data sets yet. Turning a line off is refused
     * while the chart holds one data set, so at least one line stays visible. For example, with
     * CPU max and avg shown, tapping max hides it; tapping avg then changes nothing.
     */
    private fun showOrHideUsageData(
        type: Int, tvValue: TextView, vDot: View, chart: LineChart
    ) {
        if (!::cpuMaxDataSet.isInitialized) {
            return
        }
        if (1 == type) {
            if (mHasCpuMax) {
                // chart.lineData is null before any data is set. This check is only reached when
                // the flag is already on, which cannot happen during the first calls after
                // resetLabelsAndIcons.
                if (chart.lineData == null || chart.lineData.dataSetCount == 1) {
                    return
                }
                // Off state: grey text and the unchecked dot. The else branch restores the main
                // text colour and the metric's own dot.
                tvValue.setTextColor(getColorByResID(R.color.text_color_60646E))
                vDot.setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            } else {
                tvValue.setTextColor(getColorByResID(R.color.main_text_color))
                vDot.setBackgroundResource(R.drawable.ywhjzb_dot_cpu_max)
            }
            mHasCpuMax = !mHasCpuMax
        } else if (2 == type) {
            if (mHasRamMax) {
                if (chart.lineData == null || chart.lineData.dataSetCount == 1) {
                    return
                }
                tvValue.setTextColor(getColorByResID(R.color.text_color_60646E))
                vDot.setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            } else {
                tvValue.setTextColor(getColorByResID(R.color.main_text_color))
                vDot.setBackgroundResource(R.drawable.ywhjzb_dot_ram_max)
            }
            mHasRamMax = !mHasRamMax
        } else if (3 == type) {
            if (mHasDiskMax) {
                if (chart.lineData == null || chart.lineData.dataSetCount == 1) {
                    return
                }
                tvValue.setTextColor(getColorByResID(R.color.text_color_60646E))
                vDot.setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            } else {
                tvValue.setTextColor(getColorByResID(R.color.main_text_color))
                vDot.setBackgroundResource(R.drawable.ywhjzb_dot_rom_max)
            }
            mHasDiskMax = !mHasDiskMax
        } else if (4 == type) {
            if (mHasCpuAvg) {
                if (chart.lineData == null || chart.lineData.dataSetCount == 1) {
                    return
                }
                tvValue.setTextColor(getColorByResID(R.color.text_color_60646E))
                vDot.setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            } else {
                tvValue.setTextColor(getColorByResID(R.color.main_text_color))
                vDot.setBackgroundResource(R.drawable.ywhjzb_dot_cpu_average)
            }
            mHasCpuAvg = !mHasCpuAvg
        } else if (5 == type) {
            if (mHasRamAvg) {
                if (chart.lineData == null || chart.lineData.dataSetCount == 1) {
                    return
                }
                tvValue.setTextColor(getColorByResID(R.color.text_color_60646E))
                vDot.setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            } else {
                tvValue.setTextColor(getColorByResID(R.color.main_text_color))
                vDot.setBackgroundResource(R.drawable.ywhjzb_dot_ram_average)
            }
            mHasRamAvg = !mHasRamAvg
        } else if (6 == type) {
            if (mHasDiskAvg) {
                if (chart.lineData == null || chart.lineData.dataSetCount == 1) {
                    return
                }
                tvValue.setTextColor(getColorByResID(R.color.text_color_60646E))
                vDot.setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            } else {
                tvValue.setTextColor(getColorByResID(R.color.main_text_color))
                vDot.setBackgroundResource(R.drawable.ywhjzb_dot_rom_average)
            }
            mHasDiskAvg = !mHasDiskAvg
        }
        // Rebuilt from all six flags in a fixed order (CPU, memory, disk; max before avg),
        // whatever order the taps came in. A type outside 1 to 6 changes no flag but still
        // rebuilds the chart.
        val lineData = LineData()
        if (mHasCpuMax) {
            lineData.addDataSet(cpuMaxDataSet)
        }
        if (mHasCpuAvg) {
            lineData.addDataSet(cpuAvgDataSet)
        }
        if (mHasRamMax) {
            lineData.addDataSet(ramMaxDataSet)
        }
        if (mHasRamAvg) {
            lineData.addDataSet(ramAvgDataSet)
        }
        if (mHasDiskMax) {
            lineData.addDataSet(diskMaxDataSet)
        }
        if (mHasDiskAvg) {
            lineData.addDataSet(diskAvgDataSet)
        }

        chart.data = lineData
        chart.invalidate() // refresh
    }

    /**
     * Called at the start of each dialog, so every dialog opens with no lines selected until its
     * title pair is turned on.
     */
    private fun resetLabelsAndIcons() {
        mHasCpuMax = false
        mHasCpuAvg = false
        mHasRamMax = false
        mHasRamAvg = false
        mHasDiskMax = false
        mHasDiskAvg = false
    }

    /**
     * Assigned only when showHostLast7ChartDialog receives a non-empty list, and kept across
     * dialogs.
     */
    private lateinit var cpuMaxDataSet: LineDataSet
    private lateinit var cpuAvgDataSet: LineDataSet
    private lateinit var ramMaxDataSet: LineDataSet
    private lateinit var ramAvgDataSet: LineDataSet
    private lateinit var diskMaxDataSet: LineDataSet
    private lateinit var diskAvgDataSet: LineDataSet

    /**
     * Maps x index to a time label. Each dialog overwrites indices 0..size-1 and the map is never
     * cleared here.
     */
    private val xValues: HashMap<Float, String> = HashMap()

    /**
     * Public flags, one per data set, telling whether that line is drawn. They start true, but
     * showHostLast7ChartDialog resets them to false before any use.
     */
    var mHasCpuMax: Boolean = true
    var mHasCpuAvg: Boolean = true
    var mHasRamMax: Boolean = true
    var mHasRamAvg: Boolean = true
    var mHasDiskMax: Boolean = true
    var mHasDiskAvg: Boolean = true

    /**
     * Returns the fixed page index 27 to the base activity.
     */
    override fun setAccessLogPageIndex(): Int? {
        return 27
    }

}
