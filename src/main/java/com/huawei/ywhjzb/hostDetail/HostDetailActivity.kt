/*
 * Shows one cloud host's details, usage charts and attached resources, in one of two modes picked
 * by the route extras: a plain host view when hostId is set, or a high- or low-usage view built
 * from ksrHostId. A refresh asks the view model for data, and the observers in getViewModelData
 * turn each LiveData answer into labels, ring gauges, two line charts and five resource lists. The
 * chart observers store their LineDataSet objects and show or hide flags in fields. The legend
 * toggles and the time-unit pop-up then change the charts from that saved state instead of asking
 * the server again. In the ksr mode only the host record is fetched first, and its observer starts
 * the remaining queries once the serverId is known.
 */
package com.huawei.ywhjzb.hostDetail

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.BaseVMActivity
import com.common.ext.click
import com.common.ext.dp2px
import com.common.ext.getColorByResID
import com.common.ext.gone
import com.common.ext.visible
import com.common.utils.DateUtil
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
import com.huawei.ywhjzb.hostDetail.model.QueryHostIndexUsageParamsBean
import com.huawei.ywhjzb.main.fragment.home.adapter.ServerEIPAdapter
import com.huawei.ywhjzb.main.fragment.home.adapter.ServerEvsAdapter
import com.huawei.ywhjzb.main.fragment.home.adapter.ServerGroupAdapter
import com.huawei.ywhjzb.main.fragment.home.adapter.ServerImageAdapter
import com.huawei.ywhjzb.main.fragment.home.adapter.ServerVPCAdapter
import com.huawei.ywhjzb.widgets.CircleProgressBar
import com.huawei.ywhjzb.widgets.HostDetailMarkerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.text.DecimalFormat

@Route(path = "/ywhjzb/yunying/hostDetail/HostDetailActivity")
class HostDetailActivity : BaseVMActivity<HostDetailViewModel>() {
    /**
     * The base class inflates this layout, so every findViewById id used below must exist in it.
     */
    override val layoutId: Int
        get() = R.layout.ywhjzb_activity_host_detail

    /**
     * Holds the network unit taken from the latest network answer; it is cleared before each new
     * answer is read.
     */
    private var mNetUnit: String? = null
    /**
     * One pop-up list is shared by both time-unit labels; it is built lazily on the first click,
     * and each click replaces its adapter, click listener and anchor before showing it.
     */
    private val mPop: ListPopupWindow by lazy { ListPopupWindow(baseContext) }
    /**
     * Picks the title and access-log page index from the route extras, wires every click handler,
     * sets up both charts and ends by asking the refresh layout to refresh, so the first load
     * takes the same path as a pull-to-refresh.
     */
    override fun initView() {
        findViewById<ImageView>(R.id.ivBack).click { finish() }
        if (!hostId.isNullOrEmpty()) {
            //有HostId，主机详情
            findViewById<Group>(R.id.groupKsr).gone()
            findViewById<TextView>(R.id.tvTitle).text = "主机详情"
            // pageIndex is the value later returned by setAccessLogPageIndex; each of the three
            // title branches sets its own value.
            pageIndex = 42
        } else {
            //无HostId，需要显示可扩容以及资源浪费信息
            findViewById<Group>(R.id.groupKsr).visible()
            if (isKuoRongData) {//是扩容标识
                findViewById<TextView>(R.id.tvTitle).text = "高使用率主机详情"
                pageIndex = 64
            } else {
                findViewById<TextView>(R.id.tvTitle).text = "低使用率主机详情"
                pageIndex = 65
            }
        }
        // Choosing a unit in the pop-up updates both unit labels at once, so the usage and network
        // charts always show the same unit, and onRefresh reads this label to rebuild the query.
        findViewById<TextView>(R.id.tvTimeUnit).click {
            val ss = arrayOf("天", "小时")
            val adapter = ArrayAdapter(baseContext, R.layout.item_simple_textview, ss)
            mPop.setAdapter(adapter)
            mPop.setOnItemClickListener { _, _, position, _ ->
                findViewById<TextView>(R.id.tvTimeUnit).text = ss[position]
                findViewById<TextView>(R.id.tvTimeUnitNetwork).text = ss[position]
                mPop.dismiss()
                // The server id comes from the last host record the view model published; before
                // any record has arrived this is null, so picking a unit only changes the labels
                // and sends no query.
                val serverId = mViewModel.hostDetailLiveData.value?.serverId
                // The list position is the unit code sent to the server: 0 for 天 (day) and 1 for
                // 小时 (hour), the same mapping onRefresh and the host observer derive from the
                // label text.
                val params = serverId?.let { QueryHostIndexUsageParamsBean(it, position) }
                if (params != null) {
                    mViewModel.queryHostIndexUsage(params)
                }
            }
            mPop.width = WindowManager.LayoutParams.WRAP_CONTENT
            mPop.height = WindowManager.LayoutParams.WRAP_CONTENT
            mPop.isModal = true
            mPop.setDropDownGravity(Gravity.END)
            mPop.anchorView = findViewById<TextView>(R.id.tvTimeUnit)
            mPop.show()
        }
        // Same handler as above, anchored on the network chart's unit label; either label can open
        // the pop-up and both end in the same query.
        findViewById<TextView>(R.id.tvTimeUnitNetwork).click {
            val ss = arrayOf("天", "小时")
            val adapter = ArrayAdapter(baseContext, R.layout.item_simple_textview, ss)
            mPop.setAdapter(adapter)
            mPop.setOnItemClickListener { _, _, position, _ ->
                findViewById<TextView>(R.id.tvTimeUnit).text = ss[position]
                findViewById<TextView>(R.id.tvTimeUnitNetwork).text = ss[position]
                mPop.dismiss()
                val serverId = mViewModel.hostDetailLiveData.value?.serverId
                val params = serverId?.let { QueryHostIndexUsageParamsBean(it, position) }
                if (params != null) {
                    mViewModel.queryHostIndexUsage(params)
                }
            }
            mPop.width = WindowManager.LayoutParams.WRAP_CONTENT
            mPop.height = WindowManager.LayoutParams.WRAP_CONTENT
            mPop.isModal = true
            mPop.setDropDownGravity(Gravity.END)
            mPop.anchorView = findViewById<TextView>(R.id.tvTimeUnitNetwork)
            mPop.show()
        }
        // Legend labels map to series as 1 CPU peak, 2 RAM peak, 3 disk peak, 4 CPU mean, 5 RAM
        // mean, 6 disk mean, all on the usage chart.
        findViewById<TextView>(R.id.tv1).click { showOrHideUsageData(1) }
        findViewById<TextView>(R.id.tv2).click { showOrHideUsageData(2) }
        findViewById<TextView>(R.id.tv3).click { showOrHideUsageData(3) }
        findViewById<TextView>(R.id.tv4).click { showOrHideUsageData(4) }
        findViewById<TextView>(R.id.tv5).click { showOrHideUsageData(5) }
        findViewById<TextView>(R.id.tv6).click { showOrHideUsageData(6) }
        // Network legend labels map as 21 inbound peak, 22 outbound peak, 23 inbound mean, 24
        // outbound mean, all on the network chart.
        findViewById<TextView>(R.id.tv21).click { showOrHideNetData(21) }
        findViewById<TextView>(R.id.tv22).click { showOrHideNetData(22) }
        findViewById<TextView>(R.id.tv23).click { showOrHideNetData(23) }
        findViewById<TextView>(R.id.tv24).click { showOrHideNetData(24) }
        //初始化表相关
        initChart(findViewById(R.id.chartCpu))
        initChart(findViewById(R.id.chartRam))
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    /**
     * Called at the start of both chart observers, so any new chart answer marks all ten series as
     * shown again and repaints both custom legends, including the legend of the chart that did not
     * change.
     */
    private fun resetLabelsAndIcons() {
        mHasCpuMax = true
        mHasCpuAvg = true
        mHasRamMax = true
        mHasRamAvg = true
        mHasDiskMax = true
        mHasDiskAvg = true
        mHasMaxIn = true
        mHasAvgIn = true
        mHasMaxOut = true
        mHasAvgOut = true
        findViewById<TextView>(R.id.tv1).setTextColor(getColorByResID(R.color.main_text_color))
        findViewById<View>(R.id.iv1).setBackgroundResource(R.drawable.ywhjzb_dot_cpu_max)
        findViewById<TextView>(R.id.tv2).setTextColor(getColorByResID(R.color.main_text_color))
        findViewById<View>(R.id.iv2).setBackgroundResource(R.drawable.ywhjzb_dot_ram_max)
        findViewById<TextView>(R.id.tv3).setTextColor(getColorByResID(R.color.main_text_color))
        findViewById<View>(R.id.iv3).setBackgroundResource(R.drawable.ywhjzb_dot_rom_max)
        findViewById<TextView>(R.id.tv4).setTextColor(getColorByResID(R.color.main_text_color))
        findViewById<View>(R.id.iv4).setBackgroundResource(R.drawable.ywhjzb_dot_cpu_average)
        findViewById<TextView>(R.id.tv5).setTextColor(getColorByResID(R.color.main_text_color))
        findViewById<View>(R.id.iv5).setBackgroundResource(R.drawable.ywhjzb_dot_ram_average)
        findViewById<TextView>(R.id.tv6).setTextColor(getColorByResID(R.color.main_text_color))
        findViewById<View>(R.id.iv6).setBackgroundResource(R.drawable.ywhjzb_dot_rom_average)


        findViewById<TextView>(R.id.tv21).setTextColor(getColorByResID(R.color.main_text_color))
        findViewById<View>(R.id.iv21).setBackgroundResource(R.drawable.ywhjzb_dot_net_in_max)
        findViewById<TextView>(R.id.tv22).setTextColor(getColorByResID(R.color.main_text_color))
        findViewById<View>(R.id.iv22).setBackgroundResource(R.drawable.ywhjzb_dot_net_out_max)
        findViewById<TextView>(R.id.tv23).setTextColor(getColorByResID(R.color.main_text_color))
        findViewById<View>(R.id.iv23).setBackgroundResource(R.drawable.ywhjzb_dot_net_in_average)
        findViewById<TextView>(R.id.tv24).setTextColor(getColorByResID(R.color.main_text_color))
        findViewById<View>(R.id.iv24).setBackgroundResource(R.drawable.ywhjzb_dot_net_out_average)
    }

    /**
     * Flips one usage series between shown and hidden, updates its legend label and dot, then
     * rebuilds the usage chart from the six flags and the saved data sets.
     */
    private fun showOrHideUsageData(index: Int) {
        when (index) {
            1 -> {
                if (mHasCpuMax) {
                    // Hiding is refused when the chart has no data or shows only one line, so at
                    // least one series always stays visible; showing a hidden series is never
                    // refused.
                    if (findViewById<LineChart>(R.id.chartCpu).lineData == null || findViewById<LineChart>(
                            R.id.chartCpu
                        ).lineData.dataSetCount == 1
                    ) return
                    // A hidden series gets the muted text color and the unchecked dot; the else
                    // branch restores the series' own color dot.
                    findViewById<TextView>(R.id.tv1).setTextColor(getColorByResID(R.color.text_color_60646E))
                    findViewById<View>(R.id.iv1).setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
                } else {
                    findViewById<TextView>(R.id.tv1).setTextColor(getColorByResID(R.color.main_text_color))
                    findViewById<View>(R.id.iv1).setBackgroundResource(R.drawable.ywhjzb_dot_cpu_max)
                }
                // The flag flips only after the early return above, so a refused hide leaves the
                // state and the chart untouched.
                mHasCpuMax = !mHasCpuMax
            }

            2 -> {
                if (mHasRamMax) {
                    if (findViewById<LineChart>(R.id.chartCpu).lineData == null || findViewById<LineChart>(
                            R.id.chartCpu
                        ).lineData.dataSetCount == 1
                    ) return
                    findViewById<TextView>(R.id.tv2).setTextColor(getColorByResID(R.color.text_color_60646E))
                    findViewById<View>(R.id.iv2).setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
                } else {
                    findViewById<TextView>(R.id.tv2).setTextColor(getColorByResID(R.color.main_text_color))
                    findViewById<View>(R.id.iv2).setBackgroundResource(R.drawable.ywhjzb_dot_ram_max)
                }
                mHasRamMax = !mHasRamMax
            }

            3 -> {
                if (mHasDiskMax) {
                    if (findViewById<LineChart>(R.id.chartCpu).lineData == null || findViewById<LineChart>(
                            R.id.chartCpu
                        ).lineData.dataSetCount == 1
                    ) return
                    findViewById<TextView>(R.id.tv3).setTextColor(getColorByResID(R.color.text_color_60646E))
                    findViewById<View>(R.id.iv3).setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
                } else {
                    findViewById<TextView>(R.id.tv3).setTextColor(getColorByResID(R.color.main_text_color))
                    findViewById<View>(R.id.iv3).setBackgroundResource(R.drawable.ywhjzb_dot_rom_max)
                }
                mHasDiskMax = !mHasDiskMax
            }

            4 -> {
                if (mHasCpuAvg) {
                    if (findViewById<LineChart>(R.id.chartCpu).lineData == null || findViewById<LineChart>(
                            R.id.chartCpu
                        ).lineData.dataSetCount == 1
                    ) return
                    findViewById<TextView>(R.id.tv4).setTextColor(getColorByResID(R.color.text_color_60646E))
                    findViewById<View>(R.id.iv4).setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
                } else {
                    findViewById<TextView>(R.id.tv4).setTextColor(getColorByResID(R.color.main_text_color))
                    findViewById<View>(R.id.iv4).setBackgroundResource(R.drawable.ywhjzb_dot_cpu_average)
                }
                mHasCpuAvg = !mHasCpuAvg
            }

            5 -> {
                if (mHasRamAvg) {
                    if (findViewById<LineChart>(R.id.chartCpu).lineData == null || findViewById<LineChart>(
                            R.id.chartCpu
                        ).lineData.dataSetCount == 1
                    ) return
                    findViewById<TextView>(R.id.tv5).setTextColor(getColorByResID(R.color.text_color_60646E))
                    findViewById<View>(R.id.iv5).setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
                } else {
                    findViewById<TextView>(R.id.tv5).setTextColor(getColorByResID(R.color.main_text_color))
                    findViewById<View>(R.id.iv5).setBackgroundResource(R.drawable.ywhjzb_dot_ram_average)
                }
                mHasRamAvg = !mHasRamAvg
            }

            6 -> {
                if (mHasDiskAvg) {
                    if (findViewById<LineChart>(R.id.chartCpu).lineData == null || findViewById<LineChart>(
                            R.id.chartCpu
                        ).lineData.dataSetCount == 1
                    ) return
                    findViewById<TextView>(R.id.tv6).setTextColor(getColorByResID(R.color.text_color_60646E))
                    findViewById<View>(R.id.iv6).setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
                } else {
                    findViewById<TextView>(R.id.tv6).setTextColor(getColorByResID(R.color.main_text_color))
                    findViewById<View>(R.id.iv6).setBackgroundResource(R.drawable.ywhjzb_dot_rom_average)
                }
                mHasDiskAvg = !mHasDiskAvg
            }
        }
        // A fresh LineData is built in a fixed order from the flags; for example, with only CPU
        // peak and RAM mean left true the chart gets exactly those two sets, in that order.
        val lineData = LineData()
        if (mHasCpuMax) lineData.addDataSet(cpuMaxDataSet)
        if (mHasCpuAvg) lineData.addDataSet(cpuAvgDataSet)
        if (mHasRamMax) lineData.addDataSet(ramMaxDataSet)
        if (mHasRamAvg) lineData.addDataSet(ramAvgDataSet)
        if (mHasDiskMax) lineData.addDataSet(diskMaxDataSet)
        if (mHasDiskAvg) lineData.addDataSet(diskAvgDataSet)
        findViewById<LineChart>(R.id.chartCpu).data = lineData
        findViewById<LineChart>(R.id.chartCpu).invalidate()
    }

    /**
     * Network counterpart of showOrHideUsageData; it works on chartRam, which displays the network
     * series, with the four inbound and outbound flags.
     */
    private fun showOrHideNetData(index: Int) {
        when (index) {
            21 -> {
                if (mHasMaxIn) {
                    // Same guard as the usage chart: the last visible network line cannot be
                    // hidden, and nothing happens before network data exists.
                    if (findViewById<LineChart>(R.id.chartRam).lineData == null || findViewById<LineChart>(
                            R.id.chartRam
                        ).lineData.dataSetCount == 1
                    ) return
                    findViewById<TextView>(R.id.tv21).setTextColor(getColorByResID(R.color.text_color_60646E))
                    findViewById<View>(R.id.iv21).setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
                } else {
                    findViewById<TextView>(R.id.tv21).setTextColor(getColorByResID(R.color.main_text_color))
                    findViewById<View>(R.id.iv21).setBackgroundResource(R.drawable.ywhjzb_dot_net_in_max)
                }
                mHasMaxIn = !mHasMaxIn
            }

            22 -> {
                if (mHasMaxOut) {
                    if (findViewById<LineChart>(R.id.chartRam).lineData == null || findViewById<LineChart>(
                            R.id.chartRam
                        ).lineData.dataSetCount == 1
                    ) return
                    findViewById<TextView>(R.id.tv22).setTextColor(getColorByResID(R.color.text_color_60646E))
                    findViewById<View>(R.id.iv22).setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
                } else {
                    findViewById<TextView>(R.id.tv22).setTextColor(getColorByResID(R.color.main_text_color))
                    findViewById<View>(R.id.iv22).setBackgroundResource(R.drawable.ywhjzb_dot_net_out_max)
                }
                mHasMaxOut = !mHasMaxOut
            }

            23 -> {
                if (mHasAvgIn) {
                    if (findViewById<LineChart>(R.id.chartRam).lineData == null || findViewById<LineChart>(
                            R.id.chartRam
                        ).lineData.dataSetCount == 1
                    ) return
                    findViewById<TextView>(R.id.tv23).setTextColor(getColorByResID(R.color.text_color_60646E))
                    findViewById<View>(R.id.iv23).setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
                } else {
                    findViewById<TextView>(R.id.tv23).setTextColor(getColorByResID(R.color.main_text_color))
                    findViewById<View>(R.id.iv23).setBackgroundResource(R.drawable.ywhjzb_dot_net_in_average)
                }
                mHasAvgIn = !mHasAvgIn
            }

            24 -> {
                if (mHasAvgOut) {
                    if (findViewById<LineChart>(R.id.chartRam).lineData == null || findViewById<LineChart>(
                            R.id.chartRam
                        ).lineData.dataSetCount == 1
                    ) return
                    findViewById<TextView>(R.id.tv24).setTextColor(getColorByResID(R.color.text_color_60646E))
                    findViewById<View>(R.id.iv24).setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
                } else {
                    findViewById<TextView>(R.id.tv24).setTextColor(getColorByResID(R.color.main_text_color))
                    findViewById<View>(R.id.iv24).setBackgroundResource(R.drawable.ywhjzb_dot_net_out_average)
                }
                mHasAvgOut = !mHasAvgOut
            }
        }
        // This rebuild adds outbound peak before inbound mean, while the observer's first build
        // adds inbound mean second, so the set order can differ after a toggle.
        val lineData = LineData()
        if (mHasMaxIn) lineData.addDataSet(maxInDataSet)
        if (mHasMaxOut) lineData.addDataSet(maxOutDataSet)
        if (mHasAvgIn) lineData.addDataSet(avgInDataSet)
        if (mHasAvgOut) lineData.addDataSet(avgOutDataSet)
        findViewById<LineChart>(R.id.chartRam).data = lineData
        findViewById<LineChart>(R.id.chartRam).invalidate()
    }

    /**
     * 初始化表相关
     */
    private fun initChart(chartView: LineChart) {
        // This text is what the chart shows whenever an observer sets its data to null for a null
        // or empty answer.
        chartView.setNoDataText("暂无数据")
        //基本设置
        chartView.description.isEnabled = false
        chartView.setDrawBorders(false)
        //X轴设置
        chartView.xAxis.setDrawAxisLine(false) //是否绘制轴线
        chartView.xAxis.setDrawGridLines(false) //设置x轴上每个点对应的线
        chartView.xAxis.position = XAxis.XAxisPosition.BOTTOM //X轴设置显示位置
        // X values are list indices, and the label is looked up in xValues by that index; an index
        // with no entry prints an empty string.
        chartView.xAxis.valueFormatter = object : IndexAxisValueFormatter() {//格式化时间字符串
            override fun getFormattedValue(value: Float): String {
                return xValues[value] ?: ""
            }

        }
        chartView.setTouchEnabled(true) // 设置是否可以触摸
        chartView.setDragEnabled(true) // 是否可以拖拽
        chartView.setScaleEnabled(false) //是否可以缩放
        chartView.setPinchZoom(true) //x轴和y轴同时缩放

        //y轴设置
        chartView.axisLeft.isEnabled = true
        // 获取右边的轴线
        chartView.axisRight.isEnabled = false
        //是否绘制Y轴上的刻度竖线 就从最左边开始垂直绘制刻度线了
        chartView.axisLeft.setDrawAxisLine(false)
        // 是否绘制Y轴上的刻度横线 就是从最底部横向平行绘制刻度线了
        chartView.axisLeft.setDrawGridLines(true)
        chartView.axisLeft.setAxisLineColor(Color.parseColor("#585858"))
        //线条的样式
        chartView.axisLeft.enableGridDashedLine(
            dp2px(3).toFloat(), dp2px(1).toFloat(), 0f
        )
        //定义左侧坐标轴最小值
        chartView.axisLeft.axisMinimum = 0f
        // 控制坐标轴数据显示格式
        chartView.axisLeft.valueFormatter = object : ValueFormatter() {
            // Y labels are truncated, not rounded: 12.9 is shown as "12".
            override fun getFormattedValue(value: Float): String {
                return value.toInt().toString()
            }
        }

        // 设置图例样式
        // 设置显示位置
        chartView.legend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        chartView.legend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
        //是否在绘图区域内绘制
        chartView.legend.setDrawInside(true)
        // 设置样式
        chartView.legend.form = Legend.LegendForm.CIRCLE
        // 每个图例条目之间的空格量(dp)
        chartView.legend.stackSpace = 200f
        // 图例条目形式和图例标签之间的空格
        chartView.legend.xEntrySpace = 10f
        // 图例条目之间的垂直空间(dp)
        chartView.legend.yEntrySpace = 10f
        chartView.legend.isWordWrapEnabled = true
        // 设置图例标签和图例图标form之间的空间
        chartView.legend.formToTextSpace = 10f
        // The built-in legend is switched off because the tv/iv label pairs act as the legend and
        // as the toggle buttons for the series.
        chartView.legend.setEnabled(false)//设置图例不显示了 采用自定义的图例
    }

    /**
     * Defaults to 42; initView overwrites it before the first page index is requested in the
     * normal flow.
     */
    private var pageIndex = 42
    /**
     * Registers all observers; each one writes straight into the views, and the two chart
     * observers also store the data sets and x labels that the toggle methods read later.
     */
    override fun getViewModelData() {
        // The host record fills the header fields in both modes, but the extra queries and gauges
        // below run only in the ksr mode.
        mViewModel.hostDetailLiveData.observe(this) {
            findViewById<TextView>(R.id.tvHostName).text = it.serverName
            // Only the exact status "ACTIVE" is shown as 正常 in the highlight color; any other
            // status, including null, is shown as given in the main text color.
            if ("ACTIVE" == it.status) {
                findViewById<TextView>(R.id.tvStatus).text = "正常"
                findViewById<TextView>(R.id.tvStatus).setTextColor(Color.parseColor("#315ded"))
            } else {
                findViewById<TextView>(R.id.tvStatus).text = it.status
                findViewById<TextView>(R.id.tvStatus).setTextColor(getColorByResID(R.color.main_text_color))
            }
            findViewById<TextView>(R.id.tvStatus).visible()
            val configure = it.configure
            findViewById<TextView>(R.id.tvConfigure).text =
                configure ?: "vCPU：${it.vcpus}核；\t\t内存：${it.ram}GB"
            findViewById<TextView>(R.id.tvIPAddress).text = it.ipAddr
            findViewById<TextView>(R.id.tvSsjd).text = it.region
            findViewById<TextView>(R.id.tvCpuFrame).text = it.cpuFrame
            findViewById<TextView>(R.id.tvCloudSpecs).text = it.cloudSpecs
            findViewById<TextView>(R.id.tvSsbm).text = it.dept
            findViewById<TextView>(R.id.tvSsyy).text = it.application
            // A null createTime leaves the text null, which clears the field instead of showing a
            // date.
            findViewById<TextView>(R.id.tvCreateTime).text = it.createTime?.let { it1 ->
                DateUtil.getTimeStringByStamp(it1
                )
            }
            // In the ksr mode the server id is known only from this record, so the usage and list
            // queries start here; in the hostId mode onRefresh has already started them.
            if (!ksrHostId.isNullOrEmpty()) {
                val serverId = it.serverId
                if (serverId != null) {
                    // The unit code is derived from the label text exactly as onRefresh does: 1
                    // when it reads 小时, otherwise 0.
                    mViewModel.queryHostIndexUsage(QueryHostIndexUsageParamsBean(serverId, if ("小时" == findViewById<TextView>(R.id.tvTimeUnit).text.toString()) 1 else 0))
                    mViewModel.listServerEvs(serverId)
                    mViewModel.listServerImage(serverId)
                    mViewModel.listServerGroup(serverId)
                    mViewModel.listServerVPC(serverId)
                    mViewModel.listServerEIP(serverId)
                }
                findViewById<TextView>(R.id.tvFengXianTiShi).text = it.tip
                findViewById<TextView>(R.id.tvChuLiJianYi).text = it.advice
                // Missing usage values become 0 for the ring gauges and their colors, while the
                // text fields below show "--" for the same nulls.
                val cpu = it.vCPUUsage ?: 0f
                val ram = it.ramUsage ?: 0f
                val rom = it.storageUsage ?: 0f
                val cpuMax = it.vCPUMaxUsage ?: 0f
                val ramMax = it.ramMaxUsage ?: 0f
                val romMax = it.storageMaxUsage ?: 0f
                findViewById<CircleProgressBar>(R.id.cpbCpu).setProgress(cpu)
                findViewById<CircleProgressBar>(R.id.cpbRam).setProgress(ram)
                findViewById<CircleProgressBar>(R.id.cpbRom).setProgress(rom)
                findViewById<CircleProgressBar>(R.id.cpbCpuMax).setProgress(cpuMax)
                findViewById<CircleProgressBar>(R.id.cpbRamMax).setProgress(ramMax)
                findViewById<CircleProgressBar>(R.id.cpbRomMax).setProgress(romMax)

                // "##.##" keeps at most two decimals and drops trailing zeros: 7.5 gives "7.5",
                // 12.0 gives "12", and 123.4 gives "123.4" because the integer part is not
                // limited.
                findViewById<TextView>(R.id.tvCpu).text =
                    if (it.vCPUUsage == null) "--" else DecimalFormat("##.##").format(cpu)
                findViewById<TextView>(R.id.tvRam).text =
                    if (it.ramUsage == null) "--" else DecimalFormat("##.##").format(ram)
                findViewById<TextView>(R.id.tvRom).text =
                    if (it.storageUsage == null) "--" else DecimalFormat("##.##").format(rom)
                findViewById<TextView>(R.id.tvCpuMax).text =
                    if (it.vCPUMaxUsage == null) "--" else DecimalFormat("##.##").format(cpuMax)
                findViewById<TextView>(R.id.tvRamMax).text =
                    if (it.ramMaxUsage == null) "--" else DecimalFormat("##.##").format(ramMax)
                findViewById<TextView>(R.id.tvRomMax).text =
                    if (it.storageMaxUsage == null) "--" else DecimalFormat("##.##").format(romMax)
                //设置文本颜色
                setProgressColor(cpu, findViewById(R.id.cpbCpu))
                setProgressColor(ram, findViewById(R.id.cpbRam))
                setProgressColor(rom, findViewById(R.id.cpbRom))
                setProgressColor(cpuMax, findViewById(R.id.cpbCpuMax))
                setProgressColor(ramMax, findViewById(R.id.cpbRamMax))
                setProgressColor(romMax, findViewById(R.id.cpbRomMax))
            }

        }
        // The usage answer is a list of time points; each point becomes one x position carrying
        // six values, one for every usage series.
        mViewModel.last7LiveData.observe(this) {
            resetLabelsAndIcons()
            if (it != null && it.isNotEmpty()) {
                val itemListCpuMax = ArrayList<Entry>()
                val itemListCpuAvg = ArrayList<Entry>()
                val itemListRamMax = ArrayList<Entry>()
                val itemListRamAvg = ArrayList<Entry>()
                val itemListDiskMax = ArrayList<Entry>()
                val itemListDiskAvg = ArrayList<Entry>()

                // Point i is drawn at x = i and its time string is stored under i in xValues; for
                // three points the x values are 0, 1 and 2.
                for (i in it.indices) {
                    xValues[i.toFloat()] = it[i].time
                    itemListCpuMax.add(BarEntry(i.toFloat(), it[i].maxCpuUsage))
                    itemListCpuAvg.add(BarEntry(i.toFloat(), it[i].avgCpuUsage))
                    itemListRamMax.add(BarEntry(i.toFloat(), it[i].maxRamUsage))
                    itemListRamAvg.add(BarEntry(i.toFloat(), it[i].avgRamUsage))
                    itemListDiskMax.add(BarEntry(i.toFloat(), it[i].maxDiskUsage))
                    itemListDiskAvg.add(BarEntry(i.toFloat(), it[i].avgDiskUsage))
                }
                // Each series gets its own line color and a fill drawable; peak and mean of the
                // same resource share that resource's fill drawable.
                cpuMaxDataSet = LineDataSet(itemListCpuMax, "CPU使用率峰值").apply {
                    color = Color.parseColor("#317af7")
                    setCircleColor(Color.parseColor("#317af7"))
                    setDrawCircles(true) // 是否绘制圆点
                    setDrawValues(false) // 是否绘制数值
                    circleRadius = 1f
                    lineWidth = 2f
                    setDrawCircleHole(false) // 设置空心
                    setDrawFilled(true)
                    mode = LineDataSet.Mode.CUBIC_BEZIER
                    fillDrawable =
                        resources.getDrawable(R.drawable.ywhjzb_line_chart_cpu_fill)
                }
                cpuAvgDataSet = LineDataSet(itemListCpuAvg, "CPU使用率均值").apply {
                    color = Color.parseColor("#a3b8ff")
                    setCircleColor(Color.parseColor("#a3b8ff"))
                    setDrawCircles(true) // 是否绘制圆点
                    setDrawValues(false) // 是否绘制数值
                    circleRadius = 1f
                    lineWidth = 2f
                    setDrawCircleHole(false) // 设置空心
                    setDrawFilled(true)
                    mode = LineDataSet.Mode.CUBIC_BEZIER
                    fillDrawable =
                        resources.getDrawable(R.drawable.ywhjzb_line_chart_cpu_fill)
                }
                ramMaxDataSet = LineDataSet(itemListRamMax, "内存使用率峰值").apply {
                    color = Color.parseColor("#f66f6a")
                    setCircleColor(Color.parseColor("#f66f6a"))
                    setDrawCircles(true) // 是否绘制圆点
                    setDrawValues(false) // 是否绘制数值
                    circleRadius = 1f
                    lineWidth = 2f
                    setDrawCircleHole(false) // 设置空心
                    setDrawFilled(true)
                    mode = LineDataSet.Mode.CUBIC_BEZIER
                    fillDrawable =
                        resources.getDrawable(R.drawable.ywhjzb_line_chart_ram_fill)
                }
                ramAvgDataSet = LineDataSet(itemListRamAvg, "内存使用率均值").apply {
                    color = Color.parseColor("#fcc7cc")
                    setCircleColor(Color.parseColor("#fcc7cc"))
                    setDrawCircles(true) // 是否绘制圆点
                    setDrawValues(false) // 是否绘制数值
                    circleRadius = 1f
                    lineWidth = 2f
                    setDrawCircleHole(false) // 设置空心
                    setDrawFilled(true)
                    mode = LineDataSet.Mode.CUBIC_BEZIER
                    fillDrawable =
                        resources.getDrawable(R.drawable.ywhjzb_line_chart_ram_fill)
                }
                diskMaxDataSet = LineDataSet(itemListDiskMax, "存储使用率峰值").apply {
                    color = Color.parseColor("#50d4ab")
                    setCircleColor(Color.parseColor("#50d4ab"))
                    setDrawCircles(true) // 是否绘制圆点
                    setDrawValues(false) // 是否绘制数值
                    circleRadius = 1f
                    lineWidth = 2f
                    // Only the two disk series draw hollow dots, with a white hole of radius 6.
                    setDrawCircleHole(true) // 设置空心
                    circleHoleRadius = 6f
                    circleHoleColor = Color.WHITE
                    setDrawFilled(true)
                    mode = LineDataSet.Mode.CUBIC_BEZIER
                    fillDrawable =
                        resources.getDrawable(R.drawable.ywhjzb_line_chart_rom_fill)
                }
                diskAvgDataSet = LineDataSet(itemListDiskAvg, "存储使用率均值").apply {
                    color = Color.parseColor("#c5f2a7")
                    setCircleColor(Color.parseColor("#c5f2a7"))
                    setDrawCircles(true) // 是否绘制圆点
                    setDrawValues(false) // 是否绘制数值
                    circleRadius = 1f
                    lineWidth = 2f
                    setDrawCircleHole(true) // 设置空心
                    circleHoleRadius = 6f
                    circleHoleColor = Color.WHITE
                    setDrawFilled(true)
                    mode = LineDataSet.Mode.CUBIC_BEZIER
                    fillDrawable =
                        resources.getDrawable(R.drawable.ywhjzb_line_chart_rom_fill)
                }
                // All six sets are added because resetLabelsAndIcons has just set every usage flag
                // to true, so the chart matches the legend.
                val lineData = LineData()
                lineData.addDataSet(cpuMaxDataSet)
                lineData.addDataSet(cpuAvgDataSet)
                lineData.addDataSet(ramMaxDataSet)
                lineData.addDataSet(ramAvgDataSet)
                lineData.addDataSet(diskMaxDataSet)
                lineData.addDataSet(diskAvgDataSet)
                findViewById<LineChart>(R.id.chartCpu).data = lineData
                findViewById<LineChart>(R.id.chartCpu).invalidate()
                findViewById<LineChart>(R.id.chartCpu).visible()
                findViewById<LineChart>(R.id.chartCpu).animateXY(300, 300)
                // The marker gets "%" as its suffix and the shared xValues map, so tapping a point
                // can show that point's time label.
                val markerView = HostDetailMarkerView(
                    findViewById<LineChart>(R.id.chartCpu).context,
                    R.layout.custom_marker_view,
                    "%",
                    xValues
                )
                markerView.setChartView(findViewById(R.id.chartCpu))
                findViewById<LineChart>(R.id.chartCpu).marker = markerView
            } else {
                findViewById<LineChart>(R.id.chartCpu).data = null
                findViewById<LineChart>(R.id.chartCpu).invalidate()
                findViewById<LineChart>(R.id.chartCpu).visible()
            }
        }
        // The network answer is handled like the usage answer, with four series and an optional
        // unit label instead of a percent sign.
        mViewModel.last7NetDataLiveData.observe(this) {
            resetLabelsAndIcons()
            if (it != null && it.isNotEmpty()) {
                val itemListMaxIn = ArrayList<Entry>()
                val itemListAvgIn = ArrayList<Entry>()
                val itemListMaxOut = ArrayList<Entry>()
                val itemListAvgOut = ArrayList<Entry>()
                // Clearing the unit first lets the loop below take the unit from this answer
                // instead of keeping the one from the previous answer.
                mNetUnit = null
                for (i in it.indices) {
                    // The unit is taken from the first item of this answer that has a non-null
                    // unit. An empty unit is stored but not shown.
                    if (mNetUnit == null) {
                        mNetUnit = it[i].unit
                        if (mNetUnit != null && !TextUtils.isEmpty(mNetUnit!!)) {
                            findViewById<TextView>(R.id.tvNetUnit).text = mNetUnit
                        }
                    }
                    // The network points have no time strings of their own; the axis and the
                    // marker of this chart read xValues, which only the usage observer fills.
                    itemListMaxIn.add(BarEntry(i.toFloat(), it[i].maxIn))
                    itemListAvgIn.add(BarEntry(i.toFloat(), it[i].avgIn))
                    itemListMaxOut.add(BarEntry(i.toFloat(), it[i].maxOut))
                    itemListAvgOut.add(BarEntry(i.toFloat(), it[i].avgOut))
                }
                // Inbound series reuse the CPU fill drawable and outbound series reuse the RAM
                // fill drawable, each with its own line color.
                maxInDataSet = LineDataSet(itemListMaxIn, "入方向宽带峰值").apply {
                    color = Color.parseColor("#fa9841")
                    setCircleColor(Color.parseColor("#fa9841"))
                    setDrawCircles(true) // 是否绘制圆点
                    setDrawValues(false) // 是否绘制数值
                    circleRadius = 1f
                    lineWidth = 2f
                    setDrawCircleHole(false) // 设置空心
                    setDrawFilled(true)
                    mode = LineDataSet.Mode.CUBIC_BEZIER
                    fillDrawable =
                        resources.getDrawable(R.drawable.ywhjzb_line_chart_cpu_fill)
                }
                avgInDataSet = LineDataSet(itemListAvgIn, "入方向宽带均值").apply {
                    color = Color.parseColor("#ffdc66")
                    setCircleColor(Color.parseColor("#ffdc66"))
                    setDrawCircles(true) // 是否绘制圆点
                    setDrawValues(false) // 是否绘制数值
                    circleRadius = 1f
                    lineWidth = 2f
                    setDrawCircleHole(false) // 设置空心
                    setDrawFilled(true)
                    mode = LineDataSet.Mode.CUBIC_BEZIER
                    fillDrawable =
                        resources.getDrawable(R.drawable.ywhjzb_line_chart_cpu_fill)
                }
                maxOutDataSet = LineDataSet(itemListMaxOut, "出方向宽带峰值").apply {
                    color = Color.parseColor("#a97af8")
                    setCircleColor(Color.parseColor("#a97af8"))
                    setDrawCircles(true) // 是否绘制圆点
                    setDrawValues(false) // 是否绘制数值
                    circleRadius = 1f
                    lineWidth = 2f
                    setDrawCircleHole(false) // 设置空心
                    setDrawFilled(true)
                    mode = LineDataSet.Mode.CUBIC_BEZIER
                    fillDrawable =
                        resources.getDrawable(R.drawable.ywhjzb_line_chart_ram_fill)
                }
                avgOutDataSet = LineDataSet(itemListAvgOut, "出方向宽带均值").apply {
                    color = Color.parseColor("#d1b8fd")
                    setCircleColor(Color.parseColor("#d1b8fd"))
                    setDrawCircles(true) // 是否绘制圆点
                    setDrawValues(false) // 是否绘制数值
                    circleRadius = 1f
                    lineWidth = 2f
                    setDrawCircleHole(false) // 设置空心
                    setDrawFilled(true)
                    mode = LineDataSet.Mode.CUBIC_BEZIER
                    fillDrawable =
                        resources.getDrawable(R.drawable.ywhjzb_line_chart_ram_fill)
                }
                val lineData = LineData()
                lineData.addDataSet(maxInDataSet)
                lineData.addDataSet(avgInDataSet)
                lineData.addDataSet(maxOutDataSet)
                lineData.addDataSet(avgOutDataSet)
                findViewById<LineChart>(R.id.chartRam).data = lineData
                findViewById<LineChart>(R.id.chartRam).invalidate()
                findViewById<LineChart>(R.id.chartRam).visible()
                findViewById<LineChart>(R.id.chartRam).animateXY(300, 300)
                // The marker gets no suffix here, since the unit is shown separately in tvNetUnit.
                val markerView = HostDetailMarkerView(
                    findViewById<LineChart>(R.id.chartRam).context,
                    R.layout.custom_marker_view,
                    null,
                    xValues
                )
                markerView.setChartView(findViewById(R.id.chartRam))
                findViewById<LineChart>(R.id.chartRam).marker = markerView
            } else {
                findViewById<LineChart>(R.id.chartRam).data = null
                findViewById<LineChart>(R.id.chartRam).invalidate()
                findViewById<LineChart>(R.id.chartRam).visible()
            }
        }

        // Each resource list follows the same pattern: the count label shows the list size or a
        // placeholder, and the adapter is rebuilt from the answer as received, null or empty
        // included.
        mViewModel.hostEvsLiveData.observe(
            this
        ) {
            if (it != null && it.isNotEmpty()) {
                findViewById<TextView>(R.id.tvEvsCount).text = it.size.toString()
            } else {
                findViewById<TextView>(R.id.tvEvsCount).text = "暂无"
            }
            // A new layout manager and adapter are set on every emission, so each answer fully
            // replaces what the list showed before.
            findViewById<RecyclerView>(R.id.rvEvs).layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.rvEvs).adapter = ServerEvsAdapter(it)
        }

        mViewModel.hostImageLiveData.observe(
            this
        ) {
            if (it != null && it.isNotEmpty()) {
                findViewById<TextView>(R.id.tvImageCount).text = it.size.toString()
            } else {
                findViewById<TextView>(R.id.tvImageCount).text = "暂无"
            }
            findViewById<RecyclerView>(R.id.rvImage).layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.rvImage).adapter = ServerImageAdapter(it)
        }
        mViewModel.hostGroupLiveData.observe(
            this
        ) {
            if (it != null && it.isNotEmpty()) {
                findViewById<TextView>(R.id.tvGroupCount).text = it.size.toString()
            } else {
                findViewById<TextView>(R.id.tvGroupCount).text = "暂无"
            }
            findViewById<RecyclerView>(R.id.rvGroup).layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.rvGroup).adapter = ServerGroupAdapter(it)
        }

        mViewModel.hostVPCLiveData.observe(
            this
        ) {
            if (it != null && it.isNotEmpty()) {
                findViewById<TextView>(R.id.tvVPCCount).text = it.size.toString()
            } else {
                findViewById<TextView>(R.id.tvVPCCount).text = "暂无"
            }
            findViewById<RecyclerView>(R.id.rvVPC).layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.rvVPC).adapter = ServerVPCAdapter(it)
        }

        mViewModel.hostEIPLiveData.observe(
            this
        ) {
            if (it != null && it.isNotEmpty()) {
                findViewById<TextView>(R.id.tvEIPCount).text = it.size.toString()
            } else {
                // The address list uses 未绑定 (not bound) as its placeholder, while the other lists
                // use 暂无 (none).
                findViewById<TextView>(R.id.tvEIPCount).text = "未绑定"
            }
            findViewById<RecyclerView>(R.id.rvEIP).layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.rvEIP).adapter = ServerEIPAdapter(it)
        }

    }

    /**
     * Picks one solid color for a gauge from ten bands of width 10, with the same start and end
     * color so no gradient shows; 45.5 falls in the 40 to 50 band.
     */
    private fun setProgressColor(statusNum: Float, cpbView: CircleProgressBar) {
        when {
            // Each band includes its lower bound and excludes its upper one, so exactly 10.0 takes
            // the second band.
            statusNum >= 0f && statusNum < 10f -> {
                cpbView.progressStartColor = Color.parseColor("#50D4AB")
                cpbView.progressEndColor = Color.parseColor("#50D4AB")
            }

            statusNum >= 10f && statusNum < 20f -> {
                cpbView.progressStartColor = Color.parseColor("#8BE8CB")
                cpbView.progressEndColor = Color.parseColor("#8BE8CB")
            }

            statusNum >= 20f && statusNum < 30f -> {
                cpbView.progressStartColor = Color.parseColor("#A6DD82")
                cpbView.progressEndColor = Color.parseColor("#A6DD82")
            }

            statusNum >= 30f && statusNum < 40f -> {
                cpbView.progressStartColor = Color.parseColor("#C5F2A7")
                cpbView.progressEndColor = Color.parseColor("#C5F2A7")
            }

            statusNum >= 40f && statusNum < 50f -> {
                cpbView.progressStartColor = Color.parseColor("#FFDC66")
                cpbView.progressEndColor = Color.parseColor("#FFDC66")
            }

            statusNum >= 50f && statusNum < 60f -> {
                cpbView.progressStartColor = Color.parseColor("#FAC20A")
                cpbView.progressEndColor = Color.parseColor("#FAC20A")
            }

            statusNum >= 60f && statusNum < 70f -> {
                cpbView.progressStartColor = Color.parseColor("#FFBF85")
                cpbView.progressEndColor = Color.parseColor("#FFBF85")
            }

            statusNum >= 70f && statusNum < 80f -> {
                cpbView.progressStartColor = Color.parseColor("#FA9841")
                cpbView.progressEndColor = Color.parseColor("#FA9841")
            }

            statusNum >= 80f && statusNum < 90f -> {
                cpbView.progressStartColor = Color.parseColor("#FFA4A1")
                cpbView.progressEndColor = Color.parseColor("#FFA4A1")
            }

            // Values of 90 and above, including values over 100, share the last color; negative
            // values match no branch and the gauge keeps its previous colors.
            statusNum >= 90f -> {
                cpbView.progressStartColor = Color.parseColor("#F66F6A")
                cpbView.progressEndColor = Color.parseColor("#F66F6A")
            }
        }
    }

    /**
     * The base class uses this layout for pull-to-refresh, so a pull triggers onRefresh.
     */
    override fun getRefreshLayout(): SmartRefreshLayout {
        return findViewById(R.id.refreshLayout)
    }

    /**
     * mPage is reset to 1 on every refresh. With hostId, all queries start at once with the time
     * unit the tvTimeUnit label shows (天 0, 小时 1). With only ksrHostId, just the host record is queried here, and its observer
     * starts the rest. With neither id, the spinner is stopped and the screen closes, because
     * nothing can be loaded.
     */
    override fun onRefresh() {
        super.onRefresh()
        mPage = 1
        //刷新数据传入主机id
        if (hostId == null) {
            if (ksrHostId != null) {
                mViewModel.queryKsrHostData(ksrHostId!!)
            } else {
                showToast("暂无该主机的信息")
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                finish()
                return
            }
        } else {
            mViewModel.queryHostData(hostId!!)
            val unitPosition = if ("小时" == findViewById<TextView>(R.id.tvTimeUnit).text.toString()) 1 else 0
            mViewModel.queryHostIndexUsage(QueryHostIndexUsageParamsBean(hostId!!, unitPosition))
            mViewModel.listServerEvs(hostId!!)
            mViewModel.listServerImage(hostId!!)
            mViewModel.listServerGroup(hostId!!)
            mViewModel.listServerVPC(hostId!!)
            mViewModel.listServerEIP(hostId!!)
        }
    }

    /**
     * These ten flags record which series are currently drawn; the toggle methods flip them, the
     * rebuilds read them and resetLabelsAndIcons sets all of them back to true.
     */
    var mHasCpuMax = true
    var mHasCpuAvg = true
    var mHasRamMax = true
    var mHasRamAvg = true
    var mHasDiskMax = true
    var mHasDiskAvg = true
    var mHasMaxIn = true
    var mHasAvgIn = true
    var mHasMaxOut = true
    var mHasAvgOut = true
    /**
     * Host id for the plain detail mode; when it is null, onRefresh falls back to ksrHostId.
     */
    @Autowired
    @JvmField
    var hostId: String? = null
    /**
     * Id for the high- and low-usage mode, sent to queryKsrHostData; it also decides whether the
     * host observer starts the extra queries.
     */
    @Autowired
    @JvmField
    var ksrHostId: String? = null
    /**
     * Read only in initView and only when hostId is empty, to pick the high- or low-usage title
     * and its page index.
     */
    @Autowired
    @JvmField
    var isKuoRongData: Boolean = false
    /**
     * These sets are assigned only when a non-empty chart answer arrives; the hide path of the
     * toggle methods returns before reading them while the chart has no data.
     */
    private lateinit var cpuMaxDataSet: LineDataSet
    private lateinit var cpuAvgDataSet: LineDataSet
    private lateinit var ramMaxDataSet: LineDataSet
    private lateinit var ramAvgDataSet: LineDataSet
    private lateinit var diskMaxDataSet: LineDataSet
    private lateinit var diskAvgDataSet: LineDataSet
    private lateinit var maxInDataSet: LineDataSet
    private lateinit var avgInDataSet: LineDataSet
    private lateinit var maxOutDataSet: LineDataSet
    private lateinit var avgOutDataSet: LineDataSet
    /**
     * Maps an x index such as 0f or 1f to the time string shown on the axis and in the markers; it
     * is only written, never cleared, so keys from a longer earlier answer stay in the map.
     */
    private val xValues = HashMap<Float, String>()
    var mPage = 1

    /**
     * Returns the page index that initView chose for the current mode.
     */
    override fun setAccessLogPageIndex(): Int {
        return pageIndex
    }
}
