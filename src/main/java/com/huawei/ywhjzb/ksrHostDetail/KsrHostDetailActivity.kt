/*
 * Shows one host's resource usage as an expand or shrink suggestion, with the choice made by the
 * routed flag isKuoRongData. initView sets the title and status, configures the line chart and
 * starts the refresh. onRefresh then asks the view model for the host's details and its usage
 * history. The two observers in getViewModelData fill the text fields and three ring gauges, and
 * draw CPU, memory and storage curves. The xValues map ties them together: the history observer
 * fills it with time labels keyed by x index, and the chart's X-axis formatter reads those labels
 * back.
 */
package com.huawei.ywhjzb.ksrHostDetail

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.BaseVMActivity
import com.common.ext.click
import com.common.ext.dp2px
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.widgets.CircleProgressBar
import com.huawei.ywhjzb.widgets.MyMarkerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.text.DecimalFormat

/**
 * ARouter opens this screen by this path string, so callers must use exactly the same value.
 */
@Route(path = "/ywhjzb/resource/KsrHostDetailActivity")
class KsrHostDetailActivity:BaseVMActivity<KsrHostDetailViewModel>() {
    /**
     * The layout must contain every id this class looks up, such as chart, refreshLayout, the cpb*
     * gauges and the tv* fields, or findViewById returns null and the typed calls fail.
     */
    override val layoutId = R.layout.ywhjzb_activity_host_detail_ksr
    /**
     * Keys are the x positions 0f, 1f, 2f… given to chart entries, and values are the time labels
     * from the history list. Entries are overwritten by index on each history update and are never
     * cleared.
     */
    private val xValues = hashMapOf<Float, String>()

    /**
     * Runs the static setup first, then starts loading data, so the chart is configured before any
     * data reaches it.
     */
    override fun initView() {
        findViewById<ImageView>(R.id.ivBack).click{
            finish()
        }
        // Depends on isKuoRongData already holding its routed value when initView runs; otherwise
        // the default false shows the shrink wording and the low-status background.
        if(isKuoRongData){
            findViewById<TextView>(R.id.tvTitle).text = "扩容建议"
            findViewById<TextView>(R.id.tvStatus).text = "使用率偏高"
            findViewById<TextView>(R.id.tvStatus).setBackgroundResource(R.drawable.ywhjzb_shape_status_high)
        }else{
            findViewById<TextView>(R.id.tvTitle).text = "缩容建议"
            findViewById<TextView>(R.id.tvStatus).text = "使用率偏低"
            findViewById<TextView>(R.id.tvStatus).setBackgroundResource(R.drawable.ywhjzb_shape_status_low)
        }
        initChart(findViewById(R.id.chart))

        // Starts the refresh animation on the same layout that getRefreshLayout returns; the data
        // requests themselves are sent from onRefresh.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    /**
     * Sets only the chart's look and behaviour; data and the Y-axis maximum are set later in the
     * history observer, so the chart shows the no-data text until then.
     */
    private fun initChart(chartView: LineChart) {
        // The marker view pops up on touch; setChartView links it to the chart it belongs to.
        val marker = MyMarkerView(chartView.context, R.layout.custom_marker_view)
        marker.setChartView(chartView)
        chartView.marker = marker

        //无数据时显示的文本
        chartView.setNoDataText("暂无数据")
        chartView.getDescription().setEnabled(false)
        chartView.setDrawBorders(false) //是否绘制图表边框

        //设置X轴
        chartView.getXAxis().setDrawAxisLine(false)
        chartView.getXAxis().setDrawGridLines(false)
        chartView.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM)
        // Turns an axis position into a time label through xValues. A position with no stored key
        // falls back to the raw number, for example 2.5f gives "2.5", which also happens before
        // any history has arrived.
        chartView.getXAxis().valueFormatter = object : IndexAxisValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // The lookup needs an exact Float key match, so only whole-number positions
                // written by the history observer find a label.
                val xValue: String = xValues[value] ?: return value.toString()
                return xValue
            }
        }
        //支持拖拽手势
        chartView.setTouchEnabled(true)
        chartView.setDragEnabled(true) //是否可以拖拽
        chartView.setScaleEnabled(false) //是否可以缩放
        chartView.setPinchZoom(true) //如果x轴和y轴上的缩放都未被禁用，则定义是否在两个轴上同时缩放。如果禁用了一个轴，则单点触控不受影响。
        //设置左侧y轴
        chartView.getAxisLeft().valueFormatter = object : ValueFormatter() {
            // toInt truncates rather than rounds, so a tick at 12.8 shows "12%".
            override fun getFormattedValue(value: Float): String {
                return "${value.toInt()}%"
            }
        }
        chartView.getAxisLeft().setEnabled(true)
        //隐藏右侧y轴
        chartView.getAxisRight().setEnabled(false)
        //设置左侧y轴
        chartView.getAxisLeft().setDrawAxisLine(false)
        chartView.getAxisLeft().setDrawGridLines(true)
        chartView.getAxisLeft().axisLineColor = Color.parseColor("#585858")
        // Dash length is 3 dp and gap 1 dp, converted to pixels, with phase 0 so dashes start at
        // the line's origin.
        chartView.getAxisLeft().enableGridDashedLine(dp2px(3).toFloat(), dp2px(1).toFloat(), 0f)
        // Pinned at zero, so the usage curves always start from a 0% baseline; the upper bound is
        // set per data load.
        chartView.getAxisLeft().axisMinimum = 0f
        //设置图例
        chartView.getLegend().verticalAlignment = Legend.LegendVerticalAlignment.TOP //图例在顶部对齐
        chartView.getLegend().horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT //图例水平靠右对齐
        // Drawing inside lets the legend overlap the plot area at top right, instead of taking
        // space outside it.
        chartView.getLegend().setDrawInside(true) //是否在图标内部展示
        chartView.getLegend().form = Legend.LegendForm.CIRCLE
        chartView.getLegend().stackSpace = 50f
        chartView.getLegend().xEntrySpace = 20f
    }



    /**
     * Marked for ARouter injection from the route's extras; null sends onRefresh into its
     * toast-and-close branch.
     */
    @Autowired
    @JvmField
    var hostId : String? = null
    /**
     * Marked for ARouter injection; it picks the title, status text and status background in
     * initView.
     */
    @Autowired
    @JvmField
    var isKuoRongData = false
    /**
     * Reset to 1 on every refresh.
     */
    var mPage = 1

    /**
     * Returns the same SmartRefreshLayout that initView auto-refreshes and that onRefresh finishes
     * in its error branch.
     */
    override fun getRefreshLayout() = findViewById<SmartRefreshLayout>(R.id.refreshLayout)

    /**
     * Sends both view model queries for the current host; the results come back through the two
     * LiveData observers registered in getViewModelData.
     */
    override fun onRefresh() {
        super.onRefresh()
        mPage = 1
        // The run block yields whatever queryHostIndexUsage returns. The elvis branch therefore
        // runs when hostId is null, and also if that call returns null.
        hostId?.run {
            mViewModel.queryHostData(this)
            mViewModel.queryHostIndexUsage(this)
        }?: run {
            showToast("暂无该主机的信息")
            // Stops the spinner started by autoRefresh before the activity finishes.
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            finish()
        }
    }
    /**
     * Registers both observers with this activity as lifecycle owner, so updates only arrive while
     * the screen is active.
     */
    override fun getViewModelData(){
        mViewModel.hostDetailLiveData.observe(this){
            findViewById<TextView>(R.id.tvHostName).text = it.serverName
            // A non-null configure string is shown as is. Otherwise the text is built from its
            // parts; for example vcpus 4, ram 8, disk 40 and serverSize 100 give two lines:
            // "vCPU：4核；… 内存：8GB" and "系统盘：40GB … 数据盘：100GB".
            findViewById<TextView>(R.id.tvConfigure).text = it.configure?:"vCPU：${it.vcpus}核；\t\t内存：${it.ram}GB\n系统盘：${it.disk}GB\t\t数据盘：${it.serverSize}GB"
            findViewById<TextView>(R.id.tvIPAddress).text = it.ipAddr
            findViewById<TextView>(R.id.tvSsjd).text = it.region
            findViewById<TextView>(R.id.tvSsbm).text = it.dept
            findViewById<TextView>(R.id.tvSsyy).text = it.application
            findViewById<TextView>(R.id.tvFengXianTiShi).text = it.tip
            findViewById<TextView>(R.id.tvChuLiJianYi).text = it.advice

            // Missing usage values count as 0f, so a null metric shows an empty gauge, the text
            // "0" and the lowest color band.
            val cpu = it.vCPUUsage ?: 0f
            val memory = it.ramUsage ?: 0f
            val storage = it.storageUsage ?: 0f
            findViewById<CircleProgressBar>(R.id.cpbCpu).progress = cpu
            findViewById<CircleProgressBar>(R.id.cpbRam).progress = memory
            findViewById<CircleProgressBar>(R.id.cpbRom).progress = storage
            // "##.##" prints at most two decimals and drops trailing zeros: 45.678 becomes "45.68"
            // and 50f becomes "50".
            findViewById<TextView>(R.id.tvCpu).text = DecimalFormat("##.##").format(cpu)
            findViewById<TextView>(R.id.tvRam).text = DecimalFormat("##.##").format(memory)
            findViewById<TextView>(R.id.tvRom).text = DecimalFormat("##.##").format(storage)



            // Picks the CPU gauge color in 10-point bands, each including its lower bound and
            // excluding its upper; for example 45f lands in 40–50 and gets #FFDC66. Start and end
            // colors are set equal, so each band gives a single solid color. A negative or NaN
            // value matches no branch, so the gauge keeps its previous colors.
            if (0f <= cpu && cpu < 10f) {
                findViewById<CircleProgressBar>(R.id.cpbCpu).progressStartColor = Color.parseColor("#50D4AB")
                findViewById<CircleProgressBar>(R.id.cpbCpu).progressEndColor = Color.parseColor("#50D4AB")
            } else if (10f <= cpu && cpu < 20f) {
                findViewById<CircleProgressBar>(R.id.cpbCpu).progressStartColor = Color.parseColor("#8BE8CB")
                findViewById<CircleProgressBar>(R.id.cpbCpu).progressEndColor = Color.parseColor("#8BE8CB")
            } else if (20f <= cpu && cpu < 30f) {
                findViewById<CircleProgressBar>(R.id.cpbCpu).progressStartColor = Color.parseColor("#A6DD82")
                findViewById<CircleProgressBar>(R.id.cpbCpu).progressEndColor = Color.parseColor("#A6DD82")
            } else if (30f <= cpu && cpu < 40f) {
                findViewById<CircleProgressBar>(R.id.cpbCpu).progressStartColor = Color.parseColor("#C5F2A7")
                findViewById<CircleProgressBar>(R.id.cpbCpu).progressEndColor = Color.parseColor("#C5F2A7")
            } else if (40f <= cpu && cpu < 50f) {
                findViewById<CircleProgressBar>(R.id.cpbCpu).progressStartColor = Color.parseColor("#FFDC66")
                findViewById<CircleProgressBar>(R.id.cpbCpu).progressEndColor = Color.parseColor("#FFDC66")
            } else if (50f <= cpu && cpu < 60f) {
                findViewById<CircleProgressBar>(R.id.cpbCpu).progressStartColor = Color.parseColor("#FAC20A")
                findViewById<CircleProgressBar>(R.id.cpbCpu).progressEndColor = Color.parseColor("#FAC20A")
            } else if (60f <= cpu && cpu < 70f) {
                findViewById<CircleProgressBar>(R.id.cpbCpu).progressStartColor = Color.parseColor("#FFBF85")
                findViewById<CircleProgressBar>(R.id.cpbCpu).progressEndColor = Color.parseColor("#FFBF85")
            } else if (70f <= cpu && cpu < 80f) {
                findViewById<CircleProgressBar>(R.id.cpbCpu).progressStartColor = Color.parseColor("#FA9841")
                findViewById<CircleProgressBar>(R.id.cpbCpu).progressEndColor = Color.parseColor("#FA9841")
            } else if (80f <= cpu && cpu < 90f) {
                findViewById<CircleProgressBar>(R.id.cpbCpu).progressStartColor = Color.parseColor("#FFA4A1")
                findViewById<CircleProgressBar>(R.id.cpbCpu).progressEndColor = Color.parseColor("#FFA4A1")
            } else if (90f <= cpu) {
                findViewById<CircleProgressBar>(R.id.cpbCpu).progressStartColor = Color.parseColor("#F66F6A")
                findViewById<CircleProgressBar>(R.id.cpbCpu).progressEndColor = Color.parseColor("#F66F6A")
            }

            // Same ten-band ladder and colors as CPU, applied to the memory gauge; 90f and above
            // all share the last color.
            if (0f <= memory && memory < 10f) {
                findViewById<CircleProgressBar>(R.id.cpbRam).progressStartColor = Color.parseColor("#50D4AB")
                findViewById<CircleProgressBar>(R.id.cpbRam).progressEndColor = Color.parseColor("#50D4AB")
            } else if (10f <= memory && memory < 20f) {
                findViewById<CircleProgressBar>(R.id.cpbRam).progressStartColor = Color.parseColor("#8BE8CB")
                findViewById<CircleProgressBar>(R.id.cpbRam).progressEndColor = Color.parseColor("#8BE8CB")
            } else if (20f <= memory && memory < 30f) {
                findViewById<CircleProgressBar>(R.id.cpbRam).progressStartColor = Color.parseColor("#A6DD82")
                findViewById<CircleProgressBar>(R.id.cpbRam).progressEndColor = Color.parseColor("#A6DD82")
            } else if (30f <= memory && memory < 40f) {
                findViewById<CircleProgressBar>(R.id.cpbRam).progressStartColor = Color.parseColor("#C5F2A7")
                findViewById<CircleProgressBar>(R.id.cpbRam).progressEndColor = Color.parseColor("#C5F2A7")
            } else if (40f <= memory && memory < 50f) {
                findViewById<CircleProgressBar>(R.id.cpbRam).progressStartColor = Color.parseColor("#FFDC66")
                findViewById<CircleProgressBar>(R.id.cpbRam).progressEndColor = Color.parseColor("#FFDC66")
            } else if (50f <= memory && memory < 60f) {
                findViewById<CircleProgressBar>(R.id.cpbRam).progressStartColor = Color.parseColor("#FAC20A")
                findViewById<CircleProgressBar>(R.id.cpbRam).progressEndColor = Color.parseColor("#FAC20A")
            } else if (60f <= memory && memory < 70f) {
                findViewById<CircleProgressBar>(R.id.cpbRam).progressStartColor = Color.parseColor("#FFBF85")
                findViewById<CircleProgressBar>(R.id.cpbRam).progressEndColor = Color.parseColor("#FFBF85")
            } else if (70f <= memory && memory < 80f) {
                findViewById<CircleProgressBar>(R.id.cpbRam).progressStartColor = Color.parseColor("#FA9841")
                findViewById<CircleProgressBar>(R.id.cpbRam).progressEndColor = Color.parseColor("#FA9841")
            } else if (80f <= memory && memory < 90f) {
                findViewById<CircleProgressBar>(R.id.cpbRam).progressStartColor = Color.parseColor("#FFA4A1")
                findViewById<CircleProgressBar>(R.id.cpbRam).progressEndColor = Color.parseColor("#FFA4A1")
            } else if (90f <= memory) {
                findViewById<CircleProgressBar>(R.id.cpbRam).progressStartColor = Color.parseColor("#F66F6A")
                findViewById<CircleProgressBar>(R.id.cpbRam).progressEndColor = Color.parseColor("#F66F6A")
            }

            // Same ten-band ladder again, for the storage gauge.
            if (0f <= storage && storage < 10f) {
                findViewById<CircleProgressBar>(R.id.cpbRom).progressStartColor = Color.parseColor("#50D4AB")
                findViewById<CircleProgressBar>(R.id.cpbRom).progressEndColor = Color.parseColor("#50D4AB")
            } else if (10f <= storage && storage < 20f) {
                findViewById<CircleProgressBar>(R.id.cpbRom).progressStartColor = Color.parseColor("#8BE8CB")
                findViewById<CircleProgressBar>(R.id.cpbRom).progressEndColor = Color.parseColor("#8BE8CB")
            } else if (20f <= storage && storage < 30f) {
                findViewById<CircleProgressBar>(R.id.cpbRom).progressStartColor = Color.parseColor("#A6DD82")
                findViewById<CircleProgressBar>(R.id.cpbRom).progressEndColor = Color.parseColor("#A6DD82")
            } else if (30f <= storage && storage < 40f) {
                findViewById<CircleProgressBar>(R.id.cpbRom).progressStartColor = Color.parseColor("#C5F2A7")
                findViewById<CircleProgressBar>(R.id.cpbRom).progressEndColor = Color.parseColor("#C5F2A7")
            } else if (40f <= storage && storage < 50f) {
                findViewById<CircleProgressBar>(R.id.cpbRom).progressStartColor = Color.parseColor("#FFDC66")
                findViewById<CircleProgressBar>(R.id.cpbRom).progressEndColor = Color.parseColor("#FFDC66")
            } else if (50f <= storage && storage < 60f) {
                findViewById<CircleProgressBar>(R.id.cpbRom).progressStartColor = Color.parseColor("#FAC20A")
                findViewById<CircleProgressBar>(R.id.cpbRom).progressEndColor = Color.parseColor("#FAC20A")
            } else if (60f <= storage && storage < 70f) {
                findViewById<CircleProgressBar>(R.id.cpbRom).progressStartColor = Color.parseColor("#FFBF85")
                findViewById<CircleProgressBar>(R.id.cpbRom).progressEndColor = Color.parseColor("#FFBF85")
            } else if (70f <= storage && storage < 80f) {
                findViewById<CircleProgressBar>(R.id.cpbRom).progressStartColor = Color.parseColor("#FA9841")
                findViewById<CircleProgressBar>(R.id.cpbRom).progressEndColor = Color.parseColor("#FA9841")
            } else if (80f <= storage && storage < 90f) {
                findViewById<CircleProgressBar>(R.id.cpbRom).progressStartColor = Color.parseColor("#FFA4A1")
                findViewById<CircleProgressBar>(R.id.cpbRom).progressEndColor = Color.parseColor("#FFA4A1")
            } else if (90f <= storage) {
                findViewById<CircleProgressBar>(R.id.cpbRom).progressStartColor = Color.parseColor("#F66F6A")
                findViewById<CircleProgressBar>(R.id.cpbRom).progressEndColor = Color.parseColor("#F66F6A")
            }
        }
        // Rebuilds the whole chart from the history list each time it changes. A null or empty
        // list changes nothing, so the previous curves or the no-data text stay on screen.
        mViewModel.last7LiveData.observe(this){ list ->
            if (!list.isNullOrEmpty()) {
                //三条曲线中的最大值，用于设置y轴上限
                var max = 0f
                val cpuEntries = ArrayList<Entry>()
                val ramEntries = ArrayList<Entry>()
                val romEntries = ArrayList<Entry>()
                // The list index becomes the x position, so a 7-item list covers x = 0f..6f and
                // every curve shares the same x values and labels.
                for (i in list.indices) {
                    val x = i.toFloat()
                    xValues[x] = list[i].time
                    // BarEntry is a subclass of Entry, so the line data sets accept these entries
                    // as plain points.
                    cpuEntries.add(BarEntry(x, list[i].avgCpuUsage))
                    // max tracks the highest value over all three curves; since it starts at 0f,
                    // the axis top is never below 5f.
                    max = max.coerceAtLeast(list[i].avgCpuUsage)
                    ramEntries.add(BarEntry(x, list[i].avgRamUsage))
                    max = max.coerceAtLeast(list[i].avgRamUsage)
                    romEntries.add(BarEntry(x, list[i].avgDiskUsage))
                    max = max.coerceAtLeast(list[i].avgDiskUsage)
                }
                // Adds 5 points of headroom above the tallest point: a peak of 87.3 gives an axis
                // top of 92.3, so the top curve is not clipped at the chart edge.
                findViewById<LineChart>(R.id.chart).getAxisLeft().axisMaximum = max + 5f
                // Data sets are added in the order CPU, memory, storage, and the legend lists them
                // in that order.
                val data = LineData()
                data.addDataSet(LineDataSet(cpuEntries, "CPU").apply {
                    color = Color.parseColor("#266bfb")
                    setCircleColor(Color.parseColor("#266bfb"))
                    setDrawCircles(true)
                    setDrawValues(false)
                    circleRadius = 1f
                    lineWidth = 2f
                    setDrawCircleHole(false)
                    setDrawFilled(true)
                    fillDrawable = resources.getDrawable(R.drawable.ywhjzb_line_chart_cpu_fill)
                })
                data.addDataSet(LineDataSet(ramEntries, "内存").apply {
                    color = Color.parseColor("#fb905e")
                    setCircleColor(Color.parseColor("#fb905e"))
                    setDrawCircles(true)
                    setDrawValues(false)
                    circleRadius = 1f
                    lineWidth = 2f
                    setDrawCircleHole(false)
                    setDrawFilled(true)
                    fillDrawable = resources.getDrawable(R.drawable.ywhjzb_line_chart_ram_fill)
                })
                // Unlike the other two curves, the storage set draws circle holes with a 6f white
                // hole radius.
                data.addDataSet(LineDataSet(romEntries, "存储").apply {
                    color = Color.parseColor("#00ffe4")
                    setCircleColor(Color.parseColor("#00ffe4"))
                    setDrawCircles(true)
                    setDrawValues(false)
                    circleRadius = 1f
                    lineWidth = 2f
                    setDrawCircleHole(true)
                    circleHoleRadius = 6f
                    circleHoleColor = Color.WHITE
                    setDrawFilled(true)
                    fillDrawable = resources.getDrawable(R.drawable.ywhjzb_line_chart_rom_fill)
                })
                // Assigning new data replaces all earlier data sets; invalidate redraws the chart
                // with the new values and the new axis maximum.
                findViewById<LineChart>(R.id.chart).data = data
                findViewById<LineChart>(R.id.chart).invalidate()
            }
        }
    }


}
