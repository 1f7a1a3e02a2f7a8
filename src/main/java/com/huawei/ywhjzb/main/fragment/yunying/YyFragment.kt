/*
 * Drives the operations home screen: a refreshable RecyclerView filled from YunYingViewModel's
 * allDataLiveData, plus a dialog with a usage-trend line chart. initView connects LiveEventBus
 * channels to view model reloads, to a message red dot, to region changes and to two dialogs, and
 * every observer is bound to viewLifecycleOwner. showHostLast7ChartDialog turns a list of
 * UsageItemData into six LineDataSets. It indexes the days as 0..n-1, and xValues maps each index
 * to its label for the x axis and the marker. The six mHas flags record which lines are drawn.
 * resetLabelsAndIcons clears them, and each showOrHideUsageData call flips one flag and rebuilds
 * the chart data from all six, so the data sets must be assigned before that method runs.
 */
package com.huawei.ywhjzb.main.fragment.yunying

import com.alibaba.android.arouter.facade.annotation.Route
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.BaseVMFragment
import com.common.ext.click
import com.common.ext.dp2px
import com.common.ext.getColorByResID
import com.common.ext.gone
import com.common.ext.invisible
import com.common.ext.sp
import com.common.ext.visible
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.huawei.ywhjzb.BaseApplication
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.home.adapter.AllAdapter
import com.huawei.ywhjzb.main.fragment.home.model.AllBeans5Usage
import com.huawei.ywhjzb.main.fragment.yunying.model.UsageItemData
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import com.huawei.ywhjzb.widgets.HostDetailMarkerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Registered with ARouter under this path, so callers can build the fragment by path rather than
 * by class.
 */
@Route(path = "/ywhjzb/main/fragment/YyFragment")
class YyFragment : BaseVMFragment<YunYingViewModel>() {
    private val layoutId = R.layout.fragment_main_yy_new
    /**
     * Created on first access, which happens when initView attaches it to rvData.
     */
    private val mAdapter: AllAdapter by lazy { AllAdapter() }

    // 横坐标的值
    private val xValues = HashMap<Float, String>()

    /**
     * Assigned only inside showHostLast7ChartDialog when it gets a non-empty list.
     * showOrHideUsageData reads all six, and reading a lateinit before assignment throws, so it
     * must not run before they exist.
     */
    private lateinit var cpuMaxDataSet: LineDataSet
    private lateinit var cpuAvgDataSet: LineDataSet
    private lateinit var ramMaxDataSet: LineDataSet
    private lateinit var ramAvgDataSet: LineDataSet
    private lateinit var diskMaxDataSet: LineDataSet
    private lateinit var diskAvgDataSet: LineDataSet
    /**
     * True means showOrHideUsageData adds the matching data set when it rebuilds the chart. These
     * initial true values are cleared by resetLabelsAndIcons before each dialog.
     */
    var mHasCpuMax = true
    var mHasCpuAvg = true
    var mHasRamMax = true
    var mHasRamAvg = true
    var mHasDiskMax = true
    var mHasDiskAvg = true

    override fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * Starts loading, wires the list to the view model, and subscribes to the bus channels that
     * reload data, update the red dot or open dialogs.
     */
    override fun initView() {
        // Triggers SmartRefreshLayout's refresh as soon as the view is set up, so data loads on
        // entry.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        // Opens the message list by route path and passes its title as an extra.
        requireView().findViewById<View>(R.id.ivMessage).click {
            // 跳转到消息中心
            ARouter.getInstance().build("/ywhjzb/message/MessageListActivity").withString("title","消息中心").navigation()
        }

        requireView().findViewById<RecyclerView>(R.id.rvData).run {
            adapter = mAdapter
        }
        // Each emission replaces the adapter's whole data set.
        mViewModel.allDataLiveData.observe(viewLifecycleOwner) {
            mAdapter.setData(it)
        }

        // Each QueryParamBean posted on this channel reloads the department list, always with the
        // flag true.
        LiveEventBus.get<QueryParamBean>("YunYingHomeBuMenZiYuanPaiHang").observe(viewLifecycleOwner){
            mViewModel.loadHomeCloudDeptList(it, true)
        }

        // Both region channels call the same loader and ignore the Boolean payload. Only the
        // argument differs: true here and false for the next channel.
        LiveEventBus.get<Boolean>("RegionChangeDataToXuKuoRong").observe(viewLifecycleOwner){
            mViewModel.getXuKuoRongHostList(true)
        }

        LiveEventBus.get<Boolean>("RegionChangeDataToKeSuoRong").observe(viewLifecycleOwner){
            mViewModel.getXuKuoRongHostList(false)
        }
        // Keeps the red dot in step with later posts, after the initial state read below.
        LiveEventBus.get<Boolean>("HaveNewMessage").observe(viewLifecycleOwner) { it ->
            if (it) {
                requireView().findViewById<View>(R.id.viewRedPoint).visible()
            } else {
                requireView().findViewById<View>(R.id.viewRedPoint).gone()
            }
        }

        // The initial red dot state comes from the "integration" preferences and stays hidden when
        // the key is absent.
        if (sp("integration").getBoolean("HaveNewMessage", false)) {
            requireView().findViewById<View>(R.id.viewRedPoint).visible()
        } else {
            requireView().findViewById<View>(R.id.viewRedPoint).gone()
        }
        // A region change reloads through onRefresh and scrolls the list back to its first item.
        LiveEventBus.get<Boolean>("ChangeRegion").observe(viewLifecycleOwner){
            onRefresh()
            requireView().findViewById<RecyclerView>(R.id.rvData).scrollToPosition(0)
        }

        // 显示曲线图
        LiveEventBus.get<AllBeans5Usage>("ShowUsageDialogInYyFragment").observe(viewLifecycleOwner) {
            // The payload supplies the points, the title that picks which pair of lines to draw,
            // and the day count shown in the heading.
            showHostLast7ChartDialog(it.usageDataList, it.title,it.triggerDays)
        }

        // The message carries <br/> and <b> tags and is passed with START gravity, so it is laid
        // out from the start edge instead of centered.
        LiveEventBus.get<Boolean>("ShowUsageHintDialog").observe(viewLifecycleOwner) {
            showDialog("1. 虚拟资源统计中的\"近X日趋势\"的周期与电脑端-基础配置中的\"触发周期\"同步；<br/>" +
                "2. 基地层级的vCPU/内存/存储的\"使用率均值、峰值\"根据基地所有的云主机对应的使用率峰值、均值计算而得，计算方法如下：<br/>" +
                "\t<b>· 使用率均值：</b><br/>" +
                "\t\t<b>每台主机的使用率均值</b>=前1天的使用率均值<br/>" +
                "\t\t<b>使用率均值</b>=（基地每台主机的使用率均值×该主机的规格并求和）/ 基地所有主机的规格求和<br/>" +
                "\t<b>· 使用率峰值：</b><br/>" +
                "\t\t<b>每台主机的使用率峰值</b>=前1天的使用率峰值<br/>" +
                "\t\t<b>使用率峰值</b>=（基地每台主机的使用率峰值×该主机的规格并求和）/ 基地所有主机的规格求和<br/>" +
                "3. 根据以上算法，<b>算出前X日每天</b>的使用率峰值、均值，绘制趋势图，并显示前1天的使用率数据。", dialogTitle = "使用率数据说明"
                , contentGravity = Gravity.START)
        }
    }

    /**
     * Uses the nullable view, so this returns null while the fragment has no view.
     */
    override fun getRefreshLayout(): SmartRefreshLayout? {
        return view?.findViewById(R.id.refreshLayout)
    }

    /**
     * Runs the base refresh first, then also reloads the banner data.
     */
    override fun onRefresh() {
        super.onRefresh()
        mViewModel.loadBannerData()
    }

    /**
     * 展示主机vCPU/内存/存储的使用率趋势
     */
    protected fun showHostLast7ChartDialog(dataList: List<UsageItemData>?, title: String, triggerDays: Int) {

        // Clears all six flags so the two showOrHideUsageData calls below switch on exactly the
        // title's pair.
        resetLabelsAndIcons()
        // Assigns a new Dialog to the dialog property on every call.
        dialog = Dialog(requireContext(), R.style.myDialogTheme)
        dialog.setCancelable(true)
        val window: Window? = dialog.window
        // Replaces the theme background with a ColorDrawable that has no color set.
        window?.setBackgroundDrawable(ColorDrawable())
        dialog.setCanceledOnTouchOutside(true)
        // Must come before setContentView at the end, because Android rejects window feature
        // requests after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val v =
            LayoutInflater.from(requireContext()).inflate(R.layout.ywhjzb_layout_dialog_usage, null, false)
        val chart = v.findViewById<LineChart>(R.id.chartView)
        val tvTitle = v.findViewById<TextView>(R.id.tvTitleJkxx)
        val tvHasCpuMax = v.findViewById<TextView>(R.id.tvHasCpuMax)
        val tvHasRamMax = v.findViewById<TextView>(R.id.tvHasRamMax)
        val tvHasDiskMax = v.findViewById<TextView>(R.id.tvHasDiskMax)
        val tvHasCpuAvg = v.findViewById<TextView>(R.id.tvHasCpuAvg)
        val tvHasRamAvg = v.findViewById<TextView>(R.id.tvHasRamAvg)
        val tvHasDiskAvg = v.findViewById<TextView>(R.id.tvHasDiskAvg)
        val viewDotHasCpuMax = v.findViewById<View>(R.id.viewDotHasCpuMax)
        val viewDotHasRamMax = v.findViewById<View>(R.id.viewDotHasRamMax)
        val viewDotHasDiskMax = v.findViewById<View>(R.id.viewDotHasDiskMax)
        val viewDotHasCpuAvg = v.findViewById<View>(R.id.viewDotHasCpuAvg)
        val viewDotHasRamAvg= v.findViewById<View>(R.id.viewDotHasRamAvg)
        val viewDotHasDiskAvg = v.findViewById<View>(R.id.viewDotHasDiskAvg)
        // A triggerDays of 7 gives the heading "近7日趋势".
        tvTitle.text = "近${triggerDays}日趋势"

        // 设置显示图标状态
        tvHasCpuMax.click { if (!dataList.isNullOrEmpty()) showOrHideUsageData(1, tvHasCpuMax, viewDotHasCpuMax, chart) }
        // Each legend click toggles its line, but only with a non-empty list. Otherwise the
        // lateinit data sets may never have been assigned, and reading them would throw.
        tvHasRamMax.click { if (!dataList.isNullOrEmpty()) showOrHideUsageData(2, tvHasRamMax, viewDotHasRamMax, chart) }
        tvHasDiskMax.click { if (!dataList.isNullOrEmpty()) showOrHideUsageData(3, tvHasDiskMax, viewDotHasDiskMax, chart) }
        tvHasCpuAvg.click { if (!dataList.isNullOrEmpty()) showOrHideUsageData(4, tvHasCpuAvg, viewDotHasCpuAvg, chart) }
        tvHasRamAvg.click { if (!dataList.isNullOrEmpty()) showOrHideUsageData(5, tvHasRamAvg, viewDotHasRamAvg, chart) }
        tvHasDiskAvg.click { if (!dataList.isNullOrEmpty()) showOrHideUsageData(6, tvHasDiskAvg, viewDotHasDiskAvg, chart) }
        // Stays invisible but keeps its space until data is set below. With a null or empty list
        // it stays invisible.
        chart.invisible()
        chart.setNoDataText("暂无数据")
        chart.description.isEnabled = false
        chart.setDrawBorders(false)
        chart.xAxis.setDrawAxisLine(false)
        chart.xAxis.setDrawGridLines(false)
        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        // Maps each x value to a day label through xValues. Keys exist only for whole indexes, so
        // a tick such as 0.5f gets an empty label.
        chart.xAxis.valueFormatter = object : IndexAxisValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                var returnValue: String? = xValues[value]
                if (returnValue == null) {
                    returnValue = ""
                }
                return returnValue
            }
        }
        // Touch stays enabled so that tapping a point can highlight it and show the marker set
        // below.
        chart.setTouchEnabled(true)
        chart.isDragEnabled = true
        chart.setScaleEnabled(false)
        chart.setPinchZoom(true)
        chart.axisLeft.isEnabled = true
        chart.axisRight.isEnabled = false
        chart.axisLeft.setDrawAxisLine(false)
        chart.axisLeft.setDrawGridLines(true)
        chart.axisLeft.axisLineColor = Color.parseColor("#585858")
        // Dashed grid lines with 3dp dashes, 1dp gaps and phase 0.
        chart.axisLeft.enableGridDashedLine(3.dp2px().toFloat(), 1.dp2px().toFloat(), 0F)
        // The y axis always starts at zero, whatever the smallest value in the data.
        chart.axisLeft.axisMinimum = 0f
        // Left axis labels show at most two decimals, so 45.0 appears as 45.
        chart.axisLeft.valueFormatter = DecimalValueFormatter()
        chart.legend.isEnabled = false
        // Nothing below runs for a null or empty list, so the data sets and xValues keep whatever
        // they held before.
        if (!dataList.isNullOrEmpty()) {
            val maxCPUData: MutableList<Entry> = mutableListOf()
            val avgCPUData: MutableList<Entry> = mutableListOf()
            val maxRAMData: MutableList<Entry> = mutableListOf()
            val avgRAMData: MutableList<Entry> = mutableListOf()
            val maxROMData: MutableList<Entry> = mutableListOf()
            val avgROMData: MutableList<Entry> = mutableListOf()
            // Index i is the x value for all six series and the key in xValues. For example, three
            // days give x = 0, 1, 2 with keys 0f, 1f, 2f and labels taken from each item's time.
            // BarEntry is a subclass of Entry, so it fits these lists.
            for (i in 0..dataList.size-1) {
                xValues[i.toFloat()] = dataList[i].time
                maxCPUData.add(BarEntry(i.toFloat(), dataList[i].maxCpuUsage))
                avgCPUData.add(BarEntry(i.toFloat(), dataList[i].avgCpuUsage))
                maxRAMData.add(BarEntry(i.toFloat(), dataList[i].maxRamUsage))
                avgRAMData.add(BarEntry(i.toFloat(), dataList[i].avgRamUsage))
                maxROMData.add(BarEntry(i.toFloat(), dataList[i].maxDiskUsage))
                avgROMData.add(BarEntry(i.toFloat(), dataList[i].avgDiskUsage))
            }
            // 创建自定义的MarkerView并设置给图表
            val markerView = HostDetailMarkerView(chart.context, R.layout.custom_marker_view, "%", xValues)
            // The marker gets the same xValues map and a "%" suffix, and is handed the chart it
            // belongs to.
            markerView.chartView = chart
            chart.marker = markerView
            // All six sets share one style: 1f circles, no value labels, 2f lines, cubic Bezier
            // curves and a drawable fill. The CPU sets use the cpu fill, the RAM sets the ram
            // fill, and the disk sets the rom fill.
            cpuMaxDataSet = LineDataSet(maxCPUData, "CPU使用率峰值")
            cpuMaxDataSet.color = Color.parseColor("#317af7")
            cpuMaxDataSet.setCircleColor(Color.parseColor("#317af7"))
            cpuMaxDataSet.setDrawCircles(true)
            cpuMaxDataSet.setDrawValues(false)
            cpuMaxDataSet.circleRadius = 1f
            cpuMaxDataSet.lineWidth = 2.0f
            cpuMaxDataSet.setDrawCircleHole(false)
            cpuMaxDataSet.setDrawFilled(true)
            cpuMaxDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
            cpuMaxDataSet.fillDrawable = resources.getDrawable(R.drawable.ywhjzb_line_chart_cpu_fill)
            cpuAvgDataSet = LineDataSet(avgCPUData,"CPU使用率均值")
            cpuAvgDataSet.color = Color.parseColor("#a3b8ff")
            cpuAvgDataSet.setCircleColor(Color.parseColor("#a3b8ff"))
            cpuAvgDataSet.setDrawCircles(true)
            cpuAvgDataSet.setDrawValues(false)
            cpuAvgDataSet.circleRadius = 1f
            cpuAvgDataSet.lineWidth = 2.0f
            cpuAvgDataSet.setDrawCircleHole(false)
            cpuAvgDataSet.setDrawFilled(true)
            cpuAvgDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
            cpuAvgDataSet.fillDrawable = resources.getDrawable(R.drawable.ywhjzb_line_chart_cpu_fill)
            ramMaxDataSet = LineDataSet(maxRAMData,"内存使用率峰值")
            ramMaxDataSet.color = Color.parseColor("#f66f6a")
            ramMaxDataSet.setCircleColor(Color.parseColor("#f66f6a"))
            ramMaxDataSet.setDrawCircles(true)
            ramMaxDataSet.setDrawValues(false)
            ramMaxDataSet.circleRadius = 1f
            ramMaxDataSet.lineWidth = 2.0f
            ramMaxDataSet.setDrawCircleHole(false)
            ramMaxDataSet.setDrawFilled(true)
            ramMaxDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
            ramMaxDataSet.fillDrawable = resources.getDrawable(R.drawable.ywhjzb_line_chart_ram_fill)
            ramAvgDataSet = LineDataSet(avgRAMData,"内存使用率均值")
            ramAvgDataSet.color = Color.parseColor("#fcc7cc")
            ramAvgDataSet.setCircleColor(Color.parseColor("#fcc7cc"))
            ramAvgDataSet.setDrawCircles(true)
            ramAvgDataSet.setDrawValues(false)
            ramAvgDataSet.circleRadius = 1f
            ramAvgDataSet.lineWidth = 2.0f
            ramAvgDataSet.setDrawCircleHole(false)
            ramAvgDataSet.setDrawFilled(true)
            ramAvgDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
            ramAvgDataSet.fillDrawable = resources.getDrawable(R.drawable.ywhjzb_line_chart_ram_fill)
            diskMaxDataSet = LineDataSet(maxROMData,"存储使用率峰值")
            diskMaxDataSet.color = Color.parseColor("#50d4ab")
            diskMaxDataSet.setCircleColor(Color.parseColor("#50d4ab"))
            diskMaxDataSet.setDrawCircles(true)
            diskMaxDataSet.setDrawValues(false)
            diskMaxDataSet.circleRadius = 1f
            diskMaxDataSet.lineWidth = 2.0f
            // The disk sets differ from the others only by drawing white circle holes with radius
            // 6f.
            diskMaxDataSet.setDrawCircleHole(true)
            diskMaxDataSet.circleHoleRadius = 6f
            diskMaxDataSet.circleHoleColor = Color.WHITE
            diskMaxDataSet.setDrawFilled(true)
            diskMaxDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
            diskMaxDataSet.fillDrawable = resources.getDrawable(R.drawable.ywhjzb_line_chart_rom_fill)
            diskAvgDataSet = LineDataSet(avgROMData,"存储使用率均值")
            diskAvgDataSet.color = Color.parseColor("#c5f2a7")
            diskAvgDataSet.setCircleColor(Color.parseColor("#c5f2a7"))
            diskAvgDataSet.setDrawCircles(true)
            diskAvgDataSet.setDrawValues(false)
            diskAvgDataSet.circleRadius = 1f
            diskAvgDataSet.lineWidth = 2.0f
            diskAvgDataSet.setDrawCircleHole(true)
            diskAvgDataSet.circleHoleRadius = 6f
            diskAvgDataSet.circleHoleColor = Color.WHITE
            diskAvgDataSet.setDrawFilled(true)
            diskAvgDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
            diskAvgDataSet.fillDrawable = resources.getDrawable(R.drawable.ywhjzb_line_chart_rom_fill)
            // Only the pair whose title matches exactly is added. Any other title leaves this
            // LineData empty and every flag false.
            val allData = LineData()
            if ("vCPU" == title) {
                allData.addDataSet(cpuMaxDataSet)
                allData.addDataSet(cpuAvgDataSet)
                // Each call finds its flag false, so it takes the enable branch, sets the flag
                // true and rebuilds the chart data. After the first call only the max line is set;
                // after the second, both lines are.
                showOrHideUsageData(1, tvHasCpuMax, viewDotHasCpuMax, chart)
                showOrHideUsageData(4, tvHasCpuAvg, viewDotHasCpuAvg, chart)
            } else if ("内存" == title) {
                allData.addDataSet(ramMaxDataSet)
                allData.addDataSet(ramAvgDataSet)
                showOrHideUsageData(2, tvHasRamMax, viewDotHasRamMax, chart)
                showOrHideUsageData(5, tvHasRamAvg, viewDotHasRamAvg, chart)
            } else if ("存储" == title) {
                allData.addDataSet(diskMaxDataSet)
                allData.addDataSet(diskAvgDataSet)
                showOrHideUsageData(3, tvHasDiskMax, viewDotHasDiskMax, chart)
                showOrHideUsageData(6, tvHasDiskAvg, viewDotHasDiskAvg, chart)
            }
            // Reassigns the pair built above, which matches what the second toggle call already
            // set.
            chart.data = allData
            chart.invalidate()
            chart.visible()
            // Animates both axes, 300 ms each.
            chart.animateXY(300, 300)
        }

        val decorView = window?.decorView
        // Removes the decor padding so that the width set below is the dialog's full drawn width.
        decorView?.setPadding(0, 0, 0, 0)
        val layoutParams: WindowManager.LayoutParams? = window?.attributes
        // Integer arithmetic: a screen 1080 px wide gives 1080 * 7 / 8 = 945 px.
        layoutParams?.width = BaseApplication.screenWidth * 7 / 8
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = layoutParams
        // Sets the gravity on the window's attributes object so the dialog is centered.
        val layoutParams1 = window?.attributes
        if (layoutParams1 != null) {
            layoutParams1.gravity = Gravity.CENTER
        }
        dialog.setContentView(v)
        dialog.show()
    }

    /**
     * Toggles one line by index: 1 is CPU max, 2 RAM max, 3 disk max, 4 CPU avg, 5 RAM avg and 6
     * disk avg. Turning a line on restores its label color and colored dot. Turning it off greys
     * both, unless the chart has no data or just one data set; then it returns with nothing
     * changed, so at least one line stays drawn. For example, with both CPU lines shown, tapping
     * CPU max leaves only cpuAvg, and tapping CPU avg after that returns early.
     */
    private fun showOrHideUsageData(index: Int, textView: TextView, imageView: View, chart: LineChart) {
        if (1 == index) {
            if (mHasCpuMax) {
                // 如果当前没有数据或只有一条折线，无法切换折线状态
                if (chart.lineData == null || chart.lineData.dataSetCount == 1) return
                textView.setTextColor(getColorByResID(R.color.text_color_60646E))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            } else {
                textView.setTextColor(getColorByResID(R.color.main_text_color))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_cpu_max)
            }
            // The flag flips only after the styling. The early return above leaves both the
            // styling and the flag unchanged.
            mHasCpuMax = !mHasCpuMax
        } else if (2 == index) {
            if (mHasRamMax) {
                if (chart.lineData == null || chart.lineData.dataSetCount == 1) return
                textView.setTextColor(getColorByResID(R.color.text_color_60646E))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            } else {
                textView.setTextColor(getColorByResID(R.color.main_text_color))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_ram_max)
            }
            mHasRamMax = !mHasRamMax
        } else if (3 == index) {
            if (mHasDiskMax) {
                if (chart.lineData == null || chart.lineData.dataSetCount == 1) return
                textView.setTextColor(getColorByResID(R.color.text_color_60646E))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            } else {
                textView.setTextColor(getColorByResID(R.color.main_text_color))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_rom_max)
            }
            mHasDiskMax = !mHasDiskMax
        } else if (4 == index) {
            if (mHasCpuAvg) {
                if (chart.lineData == null || chart.lineData.dataSetCount == 1) return
                textView.setTextColor(getColorByResID(R.color.text_color_60646E))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            } else {
                textView.setTextColor(getColorByResID(R.color.main_text_color))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_cpu_average)
            }
            mHasCpuAvg = !mHasCpuAvg
        } else if (5 == index) {
            if (mHasRamAvg) {
                if (chart.lineData == null || chart.lineData.dataSetCount == 1) return
                textView.setTextColor(getColorByResID(R.color.text_color_60646E))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            } else {
                textView.setTextColor(getColorByResID(R.color.main_text_color))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_ram_average)
            }
            mHasRamAvg = !mHasRamAvg
        } else if (6 == index) {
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

        // The data is rebuilt from scratch each time, in the order CPU max, CPU avg, RAM max, RAM
        // avg, disk max, disk avg. Any flag that is on adds its set, even one outside the dialog's
        // title. An index outside 1 to 6 changes no flag but still reaches this point.
        val allData = LineData()
        if (mHasCpuMax) {
            allData.addDataSet(cpuMaxDataSet)
        }
        if (mHasCpuAvg) {
            allData.addDataSet(cpuAvgDataSet)
        }
        if (mHasRamMax) {
            allData.addDataSet(ramMaxDataSet)
        }
        if (mHasRamAvg) {
            allData.addDataSet(ramAvgDataSet)
        }
        if (mHasDiskMax) {
            allData.addDataSet(diskMaxDataSet)
        }
        if (mHasDiskAvg) {
            allData.addDataSet(diskAvgDataSet)
        }
        chart.data = allData
        // Redraws right away, so the change shows while the dialog stays open.
        chart.invalidate()
    }

    /**
     * Marks all six lines hidden. It runs at the start of each showHostLast7ChartDialog call, so
     * toggles from an earlier dialog do not carry over.
     */
    private fun resetLabelsAndIcons() {
        mHasCpuMax = false
        mHasCpuAvg = false
        mHasRamMax = false
        mHasRamAvg = false
        mHasDiskMax = false
        mHasDiskAvg = false
    }
}
