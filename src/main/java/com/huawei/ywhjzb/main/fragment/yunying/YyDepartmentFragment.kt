/*
 * Drives a department operations screen: a refreshable list fed by the view model, a
 * message-centre entry with a new-message dot, and a dialog that plots usage trends. Event-bus
 * messages start view model loads, region reloads and both dialogs, and all of them are observed
 * against the view lifecycle. The chart dialog shares state with its toggle handler: six line data
 * sets, six visibility flags and the x-label map, which both the axis formatter and the marker
 * view read. Each dialog first clears the flags, then builds the data sets, then switches on the
 * pair picked by its title.
 */
package com.huawei.ywhjzb.main.fragment.yunying

import com.alibaba.android.arouter.facade.annotation.Route
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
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
import com.github.mikephil.charting.formatter.ValueFormatter
import com.huawei.ywhjzb.BaseApplication
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.home.adapter.AllAdapter
import com.huawei.ywhjzb.main.fragment.home.model.AllBeans5Usage
import com.huawei.ywhjzb.main.fragment.yunying.model.UsageItemData
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import com.huawei.ywhjzb.presenter.UserPresenter
import com.huawei.ywhjzb.widgets.HostDetailMarkerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.text.DecimalFormat

/**
 * Registers the fragment with ARouter under this path, so other screens can reach it by path
 * string rather than by class.
 */
@Route(path = "/ywhjzb/main/fragment/YyDepartmentFragment")
class YyDepartmentFragment : BaseVMFragment<YyDepartmentViewModel>() {
    override fun getLayoutId(): Int = R.layout.fragment_main_yy_new
    /**
     * These getters call findViewById on every access. requireView throws if the view has not been
     * created yet or has already been destroyed, so they are only usable between view creation and
     * view destruction.
     */
    private val ivMessage get() = requireView().findViewById<View>(R.id.ivMessage)
    private val rvData get() = requireView().findViewById<RecyclerView>(R.id.rvData)
    private val viewRedPoint get() = requireView().findViewById<View>(R.id.viewRedPoint)

    /**
     * Created on first use and kept for the life of the fragment. The adapter is attached to
     * rvData in initView and receives every list the view model publishes.
     */
    private val mAdapter: AllAdapter by lazy {
        AllAdapter()
    }

    /**
     * Maps an x position (0f, 1f, 2f, …) to that point's time label. Both the x-axis formatter and
     * the marker view look labels up here by exact float key.
     */
    private val xValues = HashMap<Float, String>()

    override fun initView() {
        // Starts a refresh as soon as the view is set up. getRefreshLayout returns this same
        // layout to the base class.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()

        // Opens the message list through ARouter and passes the title "消息中心" as an extra.
        ivMessage.click{
            ARouter.getInstance().build("/ywhjzb/message/MessageListActivity")
                .withString("title", "消息中心")
                .navigation()
        }

        rvData.adapter = mAdapter
        // Each list the view model emits replaces the adapter's data. Because the observer uses
        // viewLifecycleOwner, it stops when the view is destroyed and does not stack up when the
        // view is recreated.
        mViewModel.allDataLiveData.observe(viewLifecycleOwner) {
            mAdapter.setData(it)
        }

        // Observed with viewLifecycleOwner, like the observers below. The last argument passed to
        // the loader is always true.
        LiveEventBus.get<QueryParamBean>("DepartmentDetailYingYongZiYuanPaiHang")
            .observe(viewLifecycleOwner) {
                //资源使用排行
                mViewModel.listApplicationByDeptName(it, true)
            }

        // The expansion and shrink events make the same view model call with the current region
        // and department. Only the last flag differs: true here, false in the next observer. If no
        // region is set, the region name passed is null.
        LiveEventBus.get<Boolean>("DeptChangeDataToXuKuoRong").observe(viewLifecycleOwner) {
            val region = UserPresenter.region
            mViewModel.getXuKuoRongHostList(region?.regionName, UserPresenter.deptName, true)
        }
        LiveEventBus.get<Boolean>("DeptChangeDataToKeSuoRong").observe(viewLifecycleOwner) {
            val region = UserPresenter.region
            mViewModel.getXuKuoRongHostList(region?.regionName, UserPresenter.deptName, false)
        }

        // Live updates of the red dot arrive through the bus. The stored preference read below
        // sets its state when the view opens.
        LiveEventBus.get<Boolean>("HaveNewMessage").observe(viewLifecycleOwner) {
            if (it) viewRedPoint.visible() else viewRedPoint.gone()
        }

        // Reads the boolean stored under "HaveNewMessage" in the "integration" preferences. It
        // defaults to false, so the dot starts hidden when nothing has been stored.
        val haveNewMessage =
            "integration".sp().getBoolean("HaveNewMessage", false)
        if (haveNewMessage) viewRedPoint.visible() else viewRedPoint.gone()

        // A region change reloads through onRefresh and scrolls the list back to the top, so the
        // first item shown belongs to the new region.
        LiveEventBus.get<Boolean>("ChangeRegion").observe(viewLifecycleOwner) {
            onRefresh()
            rvData.scrollToPosition(0)
        }

        // Opens the trend chart using the event's data list, the title that picks which pair of
        // series is shown, and the day count used in the heading.
        LiveEventBus.get<AllBeans5Usage>("ShowUsageDialogInYyDepartmentFragment").observe(viewLifecycleOwner){
            showHostLast7ChartDialog(it.usageDataList?:null,
                it.title,it.triggerDays)
        }
        // The hint text uses line-break and bold markup. Per the formula it describes, two hosts
        // with specs 4 and 8 and average usage 50% and 20% give (4×50 + 8×20) / 12 = 30% for the
        // department.
        LiveEventBus.get<Boolean>("ShowUsageHintDialog").observe(viewLifecycleOwner) {
            showDialog(
                "1. 虚拟资源统计中的\"近X日趋势\"的周期与电脑端-基础配置中的\"触发周期\"同步；<br/>" +
                        "2. 部门层级的vCPU/内存/存储的\"使用率均值、峰值\"" +
                        "根据当前部门所有的云主机对应的使用率峰值、均值计算而得，计算方法如下：<br/>" +
                        "\t<b>· 使用率均值：</b><br/>" +
                        "\t\t<b>每台主机的使用率均值</b>=前1天的使用率均值<br/>" +
                        "\t\t<b>使用率均值</b>=（当前部门每台主机的使用率均值×该主机的规格并求和）/ 当前部门所有主机的规格求和<br/>" +
                        "\t<b>· 使用率峰值：</b><br/>" +
                        "\t\t<b>每台主机的使用率峰值</b>=前1天的使用率峰值<br/>" +
                        "\t\t<b>使用率峰值</b>=（当前部门每台主机的使用率峰值×该主机的规格并求和）/ 当前部门所有主机的规格求和<br/>" +
                        "3. 根据以上算法，<b>算出前X日每天</b>的使用率峰值、均值，绘制趋势图，并显示前1天的使用率数据。",
                false, "使用率数据说明", Gravity.START
            )
        }
    }

    /**
     * Uses view? rather than requireView, so this returns null instead of throwing when there is
     * no view yet.
     */
    override fun getRefreshLayout(): SmartRefreshLayout? {
        return view?.findViewById(R.id.refreshLayout)
    }

    override fun onRefresh() {
        // The base class refresh work runs first, then the banner query is sent.
        super.onRefresh()
        val region = UserPresenter.region
        // Only the department, the region and the department location 3 are sent. The region name
        // is null when no region is set.
        mViewModel.loadBannerData(
            QueryParamBean(deptName = UserPresenter.deptName, regionName = region?.regionName, queryType = 3)
        )
    }


    /**
     * Builds and shows a fresh chart dialog. Label indices are 1 CPU max, 2 RAM max, 3 disk max, 4
     * CPU avg, 5 RAM avg, 6 disk avg. The flags must be reset before the data sets are built,
     * because the toggle calls at the end assume every flag starts false.
     */
    protected fun showHostLast7ChartDialog(dataList: List<UsageItemData>?, title: String?, triggerDays: Int) {
        resetLabelsAndIcons()
        // Replaces the dialog property with a new instance on every call. The earlier instance is
        // not touched here.
        dialog = Dialog(requireContext(), R.style.myDialogTheme)
        dialog.setCancelable(true)
        // ColorDrawable() with no colour is transparent, so only the inflated layout's own
        // background shows.
        dialog.window?.setBackgroundDrawable(ColorDrawable())
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val inflate = LayoutInflater.from(requireContext())
            .inflate(R.layout.ywhjzb_layout_dialog_usage, null, false)
        val chart = inflate.findViewById<LineChart>(R.id.chartView)
        val tvTitleJkxx = inflate.findViewById<TextView>(R.id.tvTitleJkxx)
        val tvCpuMax = inflate.findViewById<TextView>(R.id.tvHasCpuMax)
        val tvRamMax = inflate.findViewById<TextView>(R.id.tvHasRamMax)
        val tvRomMax = inflate.findViewById<TextView>(R.id.tvHasDiskMax)
        val tvCpuAverage = inflate.findViewById<TextView>(R.id.tvHasCpuAvg)
        val tvRamAverage = inflate.findViewById<TextView>(R.id.tvHasRamAvg)
        val tvRomAverage = inflate.findViewById<TextView>(R.id.tvHasDiskAvg)
        val ivCpuMax = inflate.findViewById<View>(R.id.viewDotHasCpuMax)
        val ivRamMax = inflate.findViewById<View>(R.id.viewDotHasRamMax)
        val ivRomMax = inflate.findViewById<View>(R.id.viewDotHasDiskMax)
        val ivCpuAverage = inflate.findViewById<View>(R.id.viewDotHasCpuAvg)
        val ivRamAverage = inflate.findViewById<View>(R.id.viewDotHasRamAvg)
        val ivRomAverage = inflate.findViewById<View>(R.id.viewDotHasDiskAvg)

        // For example, triggerDays 7 gives the heading "近7日趋势".
        tvTitleJkxx.text = "近${triggerDays}日趋势"

        // Each label toggles its own series on the chart. Tapping again flips it back, unless it
        // is the last series still visible.
        tvCpuMax.click {
            showOrHideUsageData(1,tvCpuMax,ivCpuMax,chart)
        }

        tvRamMax.click {
            showOrHideUsageData(2,tvRamMax,ivRamMax,chart)
        }

        tvRomMax.click {
            showOrHideUsageData(3,tvRomMax,ivRomMax,chart)
        }

        tvCpuAverage.click {
            showOrHideUsageData(4,tvCpuAverage,ivCpuAverage,chart)
        }

        tvRamAverage.click {
            showOrHideUsageData(5,tvRamAverage,ivRamAverage,chart)
        }

        tvRomAverage.click {
            showOrHideUsageData(6,tvRomAverage,ivRomAverage,chart)
        }

        // The chart stays invisible until data has been added further down. With a null or empty
        // list it is never made visible.
        chart.invisible()
        chart.setNoDataText("暂无数据")
        chart.description.isEnabled = false
        chart.setDrawBorders(false) //是否绘制图表边框
        //隐藏x轴轴线
        chart.xAxis.setDrawAxisLine(false)
        chart.xAxis.setDrawGridLines(false) //是否显示X轴对应垂直的线

        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        // Looks up the tick's x value in xValues. A value with no entry is shown as an empty
        // label.
        chart.xAxis.valueFormatter = object : IndexAxisValueFormatter() {
            @Override
            override fun getFormattedValue(value: Float): String {
                return xValues.get(value) ?: ""
            }
        }
        chart.setTouchEnabled(true) //设置是否可以触摸
        chart.isDragEnabled = true //可拖拽
        chart.setScaleEnabled(false)
        chart.setPinchZoom(true);

        chart.axisLeft.isEnabled = true
        chart.axisRight.isEnabled = false

        chart.axisLeft.setDrawAxisLine(false)
        chart.axisLeft.setDrawGridLines(true)

        //左轴轴线颜色
        chart.axisLeft.axisLineColor = Color.parseColor("#585858")
        //虚线
        chart.axisLeft.enableGridDashedLine(dp2px(3).toFloat(), dp2px(1).toFloat(), 0f)
        // Pins the y axis at 0, so even small usage values are drawn from a zero baseline.
        chart.axisLeft.axisMinimum = 0f

        chart.axisLeft.valueFormatter = object : ValueFormatter() {
            @Override
            override fun getFormattedValue(value: Float): String {
                // Shows at most two decimals and no trailing zeros. For example, 37.5 shows as
                // "37.5" and 40 shows as "40".
                val format = DecimalFormat("##.##")
                val format1 = format.format(value)
                return format1
            }
        }

        chart.legend.isEnabled = false

        // Data sets, the marker and chart data are only created when the list has items. Otherwise
        // chart.lineData stays null, and every later toggle returns at once.
        if (dataList?.isNotEmpty() == true) {
            val cpuMaxEntries = ArrayList<Entry>()
            val cpuAvgEntries = ArrayList<Entry>()
            val ramMaxEntries = ArrayList<Entry>()
            val ramAvgEntries = ArrayList<Entry>()
            val diskMaxEntries = ArrayList<Entry>()
            val diskAvgEntries = ArrayList<Entry>()

            // Item i is placed at x = i and its time is stored as that position's label. A list of
            // 7 days fills keys 0f to 6f. BarEntry extends Entry, so these fit the Entry lists.
            for (i in dataList.indices) {
                xValues[i.toFloat()] = dataList[i].time
                cpuMaxEntries.add(BarEntry(i.toFloat(), dataList[i].maxCpuUsage))
                cpuAvgEntries.add(BarEntry(i.toFloat(), dataList[i].avgCpuUsage))
                ramMaxEntries.add(BarEntry(i.toFloat(), dataList[i].maxRamUsage))
                ramAvgEntries.add(BarEntry(i.toFloat(), dataList[i].avgRamUsage))
                diskMaxEntries.add(BarEntry(i.toFloat(), dataList[i].maxDiskUsage))
                diskAvgEntries.add(BarEntry(i.toFloat(), dataList[i].avgDiskUsage))
            }

            // Receives the same xValues map and a "%" suffix, so its popup can label points with
            // the same times as the axis.
            val mv = HostDetailMarkerView(
                chart.context,
                R.layout.custom_marker_view, "%", xValues
            )
            mv.chartView = chart // For bounds control
            chart.marker = mv
            // All six sets are built even though only two are added at first. This lets any label
            // click later add a series from another resource. The sets differ only in colour and
            // fill drawable; the two disk sets also draw a white centre hole.
            cpuMaxDataSet = LineDataSet(cpuMaxEntries, "CPU使用率峰值")
            cpuMaxDataSet.color = Color.parseColor("#317af7")
            cpuMaxDataSet.setCircleColor(Color.parseColor("#317af7"))
            cpuMaxDataSet.setDrawCircles(true)
            cpuMaxDataSet.setDrawValues(false)
            cpuMaxDataSet.circleRadius = 1f
            cpuMaxDataSet.lineWidth = 2f
            cpuMaxDataSet.setDrawCircleHole(false)
            cpuMaxDataSet.setDrawFilled(true)
            cpuMaxDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
            cpuMaxDataSet.fillDrawable = resources.getDrawable(R.drawable.ywhjzb_line_chart_cpu_fill)

            cpuAvgDataSet = LineDataSet(cpuAvgEntries, "CPU使用率均值")
            cpuAvgDataSet.color = Color.parseColor("#a3b8ff")
            cpuAvgDataSet.setCircleColor(Color.parseColor("#a3b8ff"))
            cpuAvgDataSet.setDrawCircles(true)
            cpuAvgDataSet.setDrawValues(false)
            cpuAvgDataSet.circleRadius = 1f
            cpuAvgDataSet.lineWidth = 2f
            cpuAvgDataSet.setDrawCircleHole(false)
            cpuAvgDataSet.setDrawFilled(true)
            cpuAvgDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
            cpuAvgDataSet.fillDrawable = resources.getDrawable(R.drawable.ywhjzb_line_chart_cpu_fill)

            ramMaxDataSet = LineDataSet(ramMaxEntries, "内存使用率峰值")
            ramMaxDataSet.color = Color.parseColor("#f66f6a")
            ramMaxDataSet.setCircleColor(Color.parseColor("#f66f6a"))
            ramMaxDataSet.setDrawCircles(true)
            ramMaxDataSet.setDrawValues(false)
            ramMaxDataSet.circleRadius = 1f
            ramMaxDataSet.lineWidth = 2f
            ramMaxDataSet.setDrawCircleHole(false)
            ramMaxDataSet.setDrawFilled(true)
            ramMaxDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
            ramMaxDataSet.fillDrawable = resources.getDrawable(R.drawable.ywhjzb_line_chart_ram_fill)

            ramAvgDataSet = LineDataSet(ramAvgEntries, "内存使用率均值")
            ramAvgDataSet.color = Color.parseColor("#fcc7cc")
            ramAvgDataSet.setCircleColor(Color.parseColor("#fcc7cc"))
            ramAvgDataSet.setDrawCircles(true)
            ramAvgDataSet.setDrawValues(false)
            ramAvgDataSet.circleRadius = 1f
            ramAvgDataSet.lineWidth = 2f
            ramAvgDataSet.setDrawCircleHole(false)
            ramAvgDataSet.setDrawFilled(true)
            ramAvgDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
            ramAvgDataSet.fillDrawable = resources.getDrawable(R.drawable.ywhjzb_line_chart_ram_fill)

            diskMaxDataSet = LineDataSet(diskMaxEntries, "存储使用率峰值")
            diskMaxDataSet.color = Color.parseColor("#50d4ab")
            diskMaxDataSet.setCircleColor(Color.parseColor("#50d4ab"))
            diskMaxDataSet.setDrawCircles(true)
            diskMaxDataSet.setDrawValues(false)
            diskMaxDataSet.circleRadius = 1f
            diskMaxDataSet.lineWidth = 2f
            diskMaxDataSet.setDrawCircleHole(true)
            diskMaxDataSet.circleHoleRadius = 6f
            diskMaxDataSet.circleHoleColor = Color.WHITE
            diskMaxDataSet.setDrawFilled(true)
            diskMaxDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
            diskMaxDataSet.fillDrawable = resources.getDrawable(R.drawable.ywhjzb_line_chart_rom_fill)

            diskAvgDataSet = LineDataSet(diskAvgEntries, "存储使用率均值")
            diskAvgDataSet.color = Color.parseColor("#c5f2a7")
            diskAvgDataSet.setCircleColor(Color.parseColor("#c5f2a7"))
            diskAvgDataSet.setDrawCircles(true)
            diskAvgDataSet.setDrawValues(false)
            diskAvgDataSet.circleRadius = 1f
            diskAvgDataSet.lineWidth = 2f
            diskAvgDataSet.setDrawCircleHole(true)
            diskAvgDataSet.circleHoleRadius = 6f
            diskAvgDataSet.circleHoleColor = Color.WHITE
            diskAvgDataSet.setDrawFilled(true)
            diskAvgDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
            diskAvgDataSet.fillDrawable = resources.getDrawable(R.drawable.ywhjzb_line_chart_rom_fill)


            // Data is attached to the chart before the toggles run, because showOrHideUsageData
            // does nothing while chart.lineData is null.
            val data = LineData()
            chart.data = data
            // A title other than these three leaves the data empty and every flag false. A label
            // tap then adds only the series it names.
            if ("vCPU" == title) {
                data.addDataSet(cpuMaxDataSet)
                data.addDataSet(cpuAvgDataSet)

                // All flags are false after the reset, so each call takes the switch-on branch.
                // The first call leaves CPU max alone on the chart; the second rebuilds the chart
                // with CPU max and CPU avg.
                showOrHideUsageData(1,tvCpuMax,ivCpuMax,chart)
                showOrHideUsageData(4,tvCpuAverage,ivCpuAverage,chart)
            } else if ("内存" == title) {
                data.addDataSet(ramMaxDataSet)
                data.addDataSet(ramAvgDataSet)

                showOrHideUsageData(2,tvRamMax,ivRamMax,chart)
                showOrHideUsageData(5,tvRamAverage,ivRamAverage,chart)
            } else if ("存储" == title) {
                data.addDataSet(diskMaxDataSet)
                data.addDataSet(diskAvgDataSet)

                showOrHideUsageData(3,tvRomMax,ivRomMax,chart)
                showOrHideUsageData(6,tvRomAverage,ivRomAverage,chart)
            }
            // Puts back the first LineData, which holds the same pair the toggles just switched
            // on. It then redraws, shows the chart and animates both axes over 300 ms.
            chart.data = data
            chart.invalidate()
            chart.visible()
            chart.animateXY(300, 300)
        }

        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        val windowParams = dialog.window?.attributes
        // Integer arithmetic: a 1080px screen gives 1080 × 7 / 8 = 945px wide. The height follows
        // the content.
        windowParams?.width = BaseApplication.screenWidth * 7 / 8
        windowParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog.window?.attributes = windowParams
        val paramsWindow = dialog.window?.attributes
        paramsWindow?.gravity = Gravity.CENTER
        dialog.setContentView(inflate)
        dialog.show()
    }

    /**
     * True means the matching data set is currently on the chart. resetLabelsAndIcons sets every
     * flag to false before each dialog, so the starting value of true is not what a dialog begins
     * with.
     */
    var mHasCpuMax: Boolean = true
    var mHasCpuAvg: Boolean = true
    var mHasRamMax: Boolean = true
    var mHasRamAvg: Boolean = true
    var mHasDiskMax: Boolean = true
    var mHasDiskAvg: Boolean = true

    /**
     * Assigned only when a dialog receives a non-empty list, and read by the toggle rebuild. The
     * null-data return at the top of showOrHideUsageData keeps them from being read before any
     * assignment.
     */
    private lateinit var cpuMaxDataSet: LineDataSet
    private lateinit var cpuAvgDataSet: LineDataSet
    private lateinit var ramMaxDataSet: LineDataSet
    private lateinit var ramAvgDataSet: LineDataSet
    private lateinit var diskMaxDataSet: LineDataSet
    private lateinit var diskAvgDataSet: LineDataSet
    // Toggles one series; the last visible series cannot be hidden
    private fun showOrHideUsageData(index: Int, textView: TextView, imageView: View, chart: LineChart){
        if(chart.lineData == null) return
        if(1 == index){
            if(mHasCpuMax){
                if(chart.lineData==null || chart.lineData.dataSetCount == 1 ) return
                textView.setTextColor(getColorByResID(R.color.text_color_60646E))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            } else{
                textView.setTextColor(getColorByResID(R.color.main_text_color))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_cpu_max)
            }
            mHasCpuMax = !mHasCpuMax
        } else if(2 == index){
            if(mHasRamMax){
                if(chart.lineData==null ||  chart.lineData.dataSetCount == 1) return
                textView.setTextColor(getColorByResID(R.color.text_color_60646E))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            } else{
                textView.setTextColor(getColorByResID(R.color.main_text_color))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_ram_max)
            }
            mHasRamMax = !mHasRamMax
        } else if(3 == index){
            if(mHasDiskMax){
                if(chart.lineData == null ||  chart.lineData.dataSetCount == 1) return
                textView.setTextColor(getColorByResID(R.color.text_color_60646E))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            } else{
                textView.setTextColor(getColorByResID(R.color.main_text_color))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_rom_max)
            }
            mHasDiskMax = !mHasDiskMax
        } else if(4 == index){
            if(mHasCpuAvg){
                if(chart.lineData==null || chart.lineData.dataSetCount == 1) return
                textView.setTextColor(getColorByResID(R.color.text_color_60646E))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            } else{
                textView.setTextColor(getColorByResID(R.color.main_text_color))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_cpu_average)
            }
            mHasCpuAvg = !mHasCpuAvg
        } else if(5 == index){
            if(mHasRamAvg){
                if(chart.lineData==null || chart.lineData.dataSetCount == 1) return
                textView.setTextColor(getColorByResID(R.color.text_color_60646E))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            } else{
                textView.setTextColor(getColorByResID(R.color.main_text_color))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_ram_average)
            }
            mHasRamAvg = !mHasRamAvg
        } else if(6 == index){
            if(mHasDiskAvg){
                if(chart.lineData==null || chart.lineData.dataSetCount == 1) return
                textView.setTextColor(getColorByResID(R.color.text_color_60646E))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            } else{
                textView.setTextColor(getColorByResID(R.color.main_text_color))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_rom_average)
            }
            mHasDiskAvg = !mHasDiskAvg
        }
        // Sets are always added in this fixed order: CPU max, CPU avg, RAM max, RAM avg, disk max,
        // disk avg. For example, in a vCPU dialog a tap on RAM max turns its flag on, and the
        // chart then holds three sets.
        val data = LineData()
        if(mHasCpuMax){
            data.addDataSet(cpuMaxDataSet)
        }
        if(mHasCpuAvg){
            data.addDataSet(cpuAvgDataSet)
        }
        if(mHasRamMax){
            data.addDataSet(ramMaxDataSet)
        }
        if(mHasRamAvg){
            data.addDataSet(ramAvgDataSet)
        }
        if(mHasDiskMax){
            data.addDataSet(diskMaxDataSet)
        }
        if(mHasDiskAvg){
            data.addDataSet(diskAvgDataSet)
        }
        chart.data = data
        chart.invalidate()

    }

    /**
     * Clears every flag so that each new dialog starts with no series marked visible. The caller
     * then switches on the pair for the title, which brings exactly two flags back to true.
     */
    private fun resetLabelsAndIcons(){
        mHasCpuMax =  false
        mHasCpuAvg =  false
        mHasRamMax =  false
        mHasRamAvg =  false
        mHasDiskMax =  false
        mHasDiskAvg =  false
    }

}
