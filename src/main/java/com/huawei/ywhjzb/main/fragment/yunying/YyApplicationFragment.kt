/*
 * Shows an operations overview screen: a refreshable list fed by the view model, a message icon
 * with an unread red dot, and a dialog that plots usage trends as six toggleable line series.
 * `initView` subscribes to LiveEventBus events that re-query the view model, refresh the screen,
 * or open the hint and usage dialogs. `showHostLast7ChartDialog` builds the six data sets from the
 * event's list, then calls `showOrHideUsageData` to switch on the two series that match the title.
 * The six `mHas*` flags are shared state between those two methods. `resetLabelsAndIcons` must
 * clear the flags before each dialog, so that each toggle call turns its series on.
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
import androidx.annotation.LayoutRes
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

@Route(path = "/ywhjzb/main/fragment/YyApplicationFragment")
class YyApplicationFragment :  BaseVMFragment<YyApplicationViewModel>() {
    @LayoutRes
    private val layoutId = R.layout.fragment_main_yy_new
    /**
     * These getters call requireView on every access, so they look the view up each time and throw
     * IllegalStateException if used while the fragment has no view.
     */
    private val ivMessage get() = requireView().findViewById<View>(R.id.ivMessage)
    private val rvData get() = requireView().findViewById<RecyclerView>(R.id.rvData)
    private val viewRedPoint get() = requireView().findViewById<View>(R.id.viewRedPoint)
    /**
     * Created on first use and set on rvData in initView; each allDataLiveData emission replaces
     * its data.
     */
    private val mAdapter by lazy { AllAdapter() }
    /**
     * The six lateinit data sets are assigned only when a dialog gets a non-empty list. Reading
     * them before that throws, which is why showOrHideUsageData checks mHasUsageData first.
     */
    private lateinit var cpuMaxDataSet: LineDataSet
    private lateinit var cpuAvgDataSet: LineDataSet
    private lateinit var ramMaxDataSet: LineDataSet
    private lateinit var ramAvgDataSet: LineDataSet
    private lateinit var diskMaxDataSet: LineDataSet
    private lateinit var diskAvgDataSet: LineDataSet
    /**
     * Maps an x index (0f, 1f, …) to that point's time label. The x-axis formatter and the marker
     * view both read it. Each non-empty dialog overwrites keys 0 to size-1.
     */
    private val xValues = HashMap<Float, String>()
    /**
     * Each flag says whether its series is in the chart's current data. The true initial values
     * are overwritten by resetLabelsAndIcons before every dialog.
     */
    var mHasCpuMax : Boolean = true
    var mHasCpuAvg : Boolean = true
    var mHasRamMax : Boolean = true
    var mHasRamAvg : Boolean = true
    var mHasDiskMax : Boolean = true
    var mHasDiskAvg : Boolean = true
    // True once the current dialog has built its six data sets.
    private var mHasUsageData : Boolean = false


    override fun getLayoutId(): Int = layoutId
    override fun initView() {
        // Triggers the refresh layout's refresh as soon as the view is set up.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        ivMessage.click {
            ARouter.getInstance().build("/ywhjzb/message/MessageListActivity")
                .withString("title","消息中心")
                .navigation()
        }
        rvData.adapter = mAdapter
        // Observed with viewLifecycleOwner so updates stop when the fragment's view is destroyed.
        mViewModel.allDataLiveData.observe(viewLifecycleOwner) {
            mAdapter.setData(it)
        }
        //查询条件更新
        LiveEventBus.get<QueryParamBean>("YunZhuJiZiYuanTongJi")
            .observe(viewLifecycleOwner) {
            // Re-queries hosts with the parameters carried by the event.
            mViewModel.listHost(it,true)
        }
        //当前应用中的业务系统数据变更
        LiveEventBus.get<Boolean>("AppChangeDataToXuKuoRong").observe(viewLifecycleOwner) {
            // Region, department and app are read from UserPresenter when the event arrives. This
            // handler passes true as the last argument, and the KeSuoRong handler below passes
            // false to the same method.
            val region = UserPresenter.region
            mViewModel.getXuKuoRongHostList(region?.regionName, UserPresenter.deptName,
                UserPresenter.appName,true
            )
        }
        LiveEventBus.get<Boolean>("AppChangeDataToKeSuoRong").observe(viewLifecycleOwner) {
            val region = UserPresenter.region
            mViewModel.getXuKuoRongHostList(region?.regionName, UserPresenter.deptName,
                UserPresenter.appName,false
            )
        }
        // Shows the red dot while the event value is true and removes it from layout otherwise.
        LiveEventBus.get<Boolean>("HaveNewMessage").observe(viewLifecycleOwner) {
            if (it) {
                viewRedPoint.visible()
            } else {
                viewRedPoint.gone()
            }
        }
        // Sets the red dot right away from the stored "HaveNewMessage" flag in the "integration"
        // preferences, treating a missing key as false; later bus events override it.
        if (sp("integration").getBoolean("HaveNewMessage", false)) {
            viewRedPoint.visible()
        } else {
            viewRedPoint.gone()
        }
        //总览中查询条件更新
        LiveEventBus.get<Boolean>("ChangeRegion").observe(viewLifecycleOwner) {
            // A region change reloads through onRefresh and jumps the list back to its first item.
            onRefresh()
            rvData.scrollToPosition(0)
        }
        LiveEventBus.get<AllBeans5Usage>("ShowUsageDialogInYyApplicationFragment").observe(viewLifecycleOwner) {
            // The event carries the points to plot, the title that picks which pair of series
            // starts visible, and the day count shown in the dialog heading.
            showHostLast7ChartDialog(it.usageDataList, it.title, it.triggerDays)
        }
        //使用率提示弹框
        LiveEventBus.get<Boolean>("ShowUsageHintDialog").observe(viewLifecycleOwner) {
            // The text uses <br/> and <b> markup and is shown left-aligned. It describes weighted
            // usage: for hosts of spec 2 and 4 with averages 10% and 40%, the app value is
            // (10×2+40×4)/6 = 30%.
            showDialog("1. 虚拟资源统计中的\"近X日趋势\"的周期与电脑端-基础配置中的\"触发周期\"同步；<br/>" +
                    "2. 应用层级的vCPU/内存/存储的\"使用率均值、峰值\"根据当前应用所有的云主机对应的使用率峰值、均值计算而得，" +
                    "计算方法如下：<br/>" +
                    "\t<b>· 使用率均值：</b><br/>" +
                    "\t\t<b>每台主机的使用率均值</b>=前1天的使用率均值<br/>" +
                    "\t\t<b>使用率均值</b>=（当前应用每台主机的使用率均值×该主机的规格并求和）/ 当前应用所有主机的规格求和<br/>" +
                    "\t<b>· 使用率峰值：</b><br/>" +
                    "\t\t<b>每台主机的使用率峰值</b>=前1天的使用率峰值<br/>" +
                    "\t\t<b>使用率峰值</b>=（当前应用每台主机的使用率峰值×该主机的规格并求和）/ 当前应用所有主机的规格求和<br/>" +
                    "3. 根据以上算法，<b>算出前X日每天</b>的使用率峰值、均值，绘制趋势图，并显示前1天的使用率数据。",
                dialogTitle = "使用率数据说明", contentGravity = Gravity.START)
        }
    }

    override fun getRefreshLayout(): SmartRefreshLayout? {
        // Safe-call on view returns null when the fragment has no view, instead of throwing as
        // requireView would.
        return view?.findViewById(R.id.refreshLayout)
    }

    override fun onRefresh() {
        // super.onRefresh runs first, then the banner data is requested.
        super.onRefresh()
        val region = UserPresenter.region
        // The query uses the application location 4 and the current region, department and app
        // from UserPresenter.
        mViewModel.loadBannerData(QueryParamBean(region?.regionName, UserPresenter.deptName,
            UserPresenter.appName, queryType = 4))
    }

    /**
     * Builds and shows a new dialog each call. For a non-empty list, it creates all six series,
     * adds the two matching the title ("vCPU", "内存" or "存储") and marks them checked. For any other
     * title, the chart starts with empty data, and the labels can still add series one by one. For
     * a null or empty list, the chart stays hidden and the labels do nothing.
     */
    protected fun showHostLast7ChartDialog(dataList: List<UsageItemData>?, title: String?, triggerDays: Int) {
        //清空label
        resetLabelsAndIcons()
        // Cleared before any click can happen, so a dialog with no data never reaches the lateinit
        // data sets. Any data sets left from an earlier dialog are not reused either.
        mHasUsageData = false

        // Each call replaces the shared dialog reference with a new Dialog; the views below are
        // freshly inflated, so their label colors and dots start from the layout.
        dialog = Dialog(requireContext(), R.style.myDialogTheme)
        dialog.setCancelable(true)
        dialog.window?.setBackgroundDrawable(ColorDrawable())
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        //填充对话框的布局
        val inflate = LayoutInflater.from(requireContext()).inflate(R.layout.ywhjzb_layout_dialog_usage, null, false)
        val mChart = inflate.findViewById<LineChart>(R.id.chartView)
        val tvTitleJkxx = inflate.findViewById<TextView>(R.id.tvTitleJkxx)
        val tvCpuMax = inflate.findViewById<TextView>(R.id.tvHasCpuMax)
        val tvMemoryMax = inflate.findViewById<TextView>(R.id.tvHasRamMax)
        val tvStorageMax = inflate.findViewById<TextView>(R.id.tvHasDiskMax)
        val tvCpuAvg = inflate.findViewById<TextView>(R.id.tvHasCpuAvg)
        val tvMemoryAvg = inflate.findViewById<TextView>(R.id.tvHasRamAvg)
        val tvStorageAvg = inflate.findViewById<TextView>(R.id.tvHasDiskAvg)
        val vCpuMax = inflate.findViewById<View>(R.id.viewDotHasCpuMax)
        val vMemoryMax = inflate.findViewById<View>(R.id.viewDotHasRamMax)
        val vStorageMax = inflate.findViewById<View>(R.id.viewDotHasDiskMax)
        val vCpuAvg = inflate.findViewById<View>(R.id.viewDotHasCpuAvg)
        val vMemoryAvg = inflate.findViewById<View>(R.id.viewDotHasRamAvg)
        val vStorageAvg = inflate.findViewById<View>(R.id.viewDotHasDiskAvg)
        // For triggerDays = 7 the heading reads "近7日趋势".
        tvTitleJkxx.text = "近"+triggerDays+"日趋势"
        // Label indices used by showOrHideUsageData: 1–3 are the CPU, memory and storage peaks,
        // and 4–6 are the matching averages.
        tvCpuMax.click {
            showOrHideUsageData(1,tvCpuMax, vCpuMax,mChart)
        }
        tvMemoryMax.click {
            showOrHideUsageData(2,tvMemoryMax, vMemoryMax,mChart)
        }
        tvStorageMax.click {
            showOrHideUsageData(3,tvStorageMax, vStorageMax,mChart)
        }
        tvCpuAvg.click {
            showOrHideUsageData(4,tvCpuAvg, vCpuAvg,mChart)
        }
        tvMemoryAvg.click {
            showOrHideUsageData(5,tvMemoryAvg, vMemoryAvg,mChart)
        }
        tvStorageAvg.click {
            showOrHideUsageData(6,tvStorageAvg, vStorageAvg,mChart)
        }
        // Hidden until data is set below; it stays invisible when the list is empty.
        mChart.invisible()
        mChart.setNoDataText("暂无数据")
        mChart.description.isEnabled = false
        mChart.setDrawBorders(false)
        mChart.xAxis.setDrawAxisLine(false)
        mChart.xAxis.setDrawGridLines(false)
        mChart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        // The lookup is by exact float key: 2f gives dataList[2].time, while an in-between value
        // such as 1.5f has no key and shows an empty label.
        mChart.xAxis.valueFormatter = object : IndexAxisValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return xValues[value] ?: ""
            }
        }
        //设置是否可以触摸
        mChart.setTouchEnabled(true)
        //是否可以拖曳
        mChart.isDragEnabled = true
        //是否可以缩放
        mChart.setScaleEnabled(false)
        mChart.setPinchZoom(true)
        //y轴设置
        mChart.axisLeft.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // "##.##" keeps at most two decimals and drops trailing zeros, so 12.5f prints
                // "12.5" and 3f prints "3".
                val format = DecimalFormat("##.##")
                return format.format(value)
            }
        }
        mChart.axisLeft.isEnabled = true
        mChart.axisRight.isEnabled = false
        mChart.axisLeft.setDrawAxisLine(false)
        mChart.axisLeft.setDrawGridLines(true)
        mChart.axisLeft.axisLineColor = Color.parseColor("#585858")
        // Grid lines are dashed with 3dp dashes and 1dp gaps, starting at phase 0.
        mChart.axisLeft.enableGridDashedLine(3.dp2px().toFloat(), 1.dp2px().toFloat(), 0f)
        //不显示图例说明
        mChart.legend.isEnabled = false
        if (!dataList.isNullOrEmpty()) {
            val maxCpuUsageValues = ArrayList<Entry>()
            val avgCpuUsageValues = ArrayList<Entry>()
            val maxMemoryUsageValues = ArrayList<Entry>()
            val avgMemoryUsageValues = ArrayList<Entry>()
            val maxDiskUsageValues = ArrayList<Entry>()
            val avgDiskUsageValues = ArrayList<Entry>()
            // The list index becomes the x value: seven items give x = 0..6, each also stored in
            // xValues for its label.
            for (i in dataList.indices) {
                xValues[i.toFloat()] = dataList[i].time
                // BarEntry is an Entry subclass, so it can go into these Entry lists for
                // LineDataSet.
                maxCpuUsageValues.add(BarEntry(i.toFloat(), dataList[i].maxCpuUsage))
                avgCpuUsageValues.add(BarEntry(i.toFloat(), dataList[i].avgCpuUsage))
                maxMemoryUsageValues.add(BarEntry(i.toFloat(), dataList[i].maxRamUsage))
                avgMemoryUsageValues.add(BarEntry(i.toFloat(), dataList[i].avgRamUsage))
                maxDiskUsageValues.add(BarEntry(i.toFloat(), dataList[i].maxDiskUsage))
                avgDiskUsageValues.add(BarEntry(i.toFloat(), dataList[i].avgDiskUsage))
            }
            //添加Marker标签
            val mv = HostDetailMarkerView(
                mChart.context,
                R.layout.custom_marker_view,
                "%",
                xValues
            )
            mv.chartView = mChart
            mChart.marker = mv

            // Each series is a cubic Bézier line with 1f-radius dots, 2f width, no value labels
            // and a gradient fill. Each max/avg pair shares its fill drawable.
            cpuMaxDataSet = LineDataSet(maxCpuUsageValues, "CPU使用率峰值")
            cpuMaxDataSet.color = Color.parseColor("#317af7")
            cpuMaxDataSet.setCircleColor(Color.parseColor("#317af7"))
            cpuMaxDataSet.setDrawCircles(true)
            cpuMaxDataSet.setDrawValues(false)
            cpuMaxDataSet.circleRadius = 1f
            cpuMaxDataSet.lineWidth = 2f
            // 点击的数据转圈的圈圈
            cpuMaxDataSet.setDrawCircleHole(false)
            cpuMaxDataSet.setDrawFilled(true) // 是否填充颜色
            cpuMaxDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
            cpuMaxDataSet.fillDrawable = resources.getDrawable(R.drawable.ywhjzb_line_chart_cpu_fill) //设置渐变色填充颜色

            cpuAvgDataSet = LineDataSet(avgCpuUsageValues, "CPU使用率均值")
            cpuAvgDataSet.color = Color.parseColor("#a3b8ff")
            cpuAvgDataSet.setCircleColor(Color.parseColor("#a3b8ff"))
            cpuAvgDataSet.setDrawCircles(true)
            cpuAvgDataSet.setDrawValues(false)
            cpuAvgDataSet.circleRadius = 1f
            cpuAvgDataSet.lineWidth = 2f
            // 点击的数据转圈的圈圈
            cpuAvgDataSet.setDrawCircleHole(false)
            cpuAvgDataSet.setDrawFilled(true) // 是否填充颜色
            cpuAvgDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
            cpuAvgDataSet.fillDrawable = resources.getDrawable(R.drawable.ywhjzb_line_chart_cpu_fill) //设置渐变色填充颜色

            ramMaxDataSet = LineDataSet(maxMemoryUsageValues, "内存使用率峰值")
            ramMaxDataSet.color = Color.parseColor("#f66f6a")
            ramMaxDataSet.setCircleColor(Color.parseColor("#f66f6a"))
            ramMaxDataSet.setDrawCircles(true)
            ramMaxDataSet.setDrawValues(false)
            ramMaxDataSet.circleRadius = 1f
            ramMaxDataSet.lineWidth = 2f
            // 点击的数据转圈的圈圈
            ramMaxDataSet.setDrawCircleHole(false)
            ramMaxDataSet.setDrawFilled(true) // 是否填充颜色
            ramMaxDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
            ramMaxDataSet.fillDrawable = resources.getDrawable(R.drawable.ywhjzb_line_chart_ram_fill) //设置渐变色填充颜色

            ramAvgDataSet = LineDataSet(avgMemoryUsageValues, "内存使用率均值")
            ramAvgDataSet.color = Color.parseColor("#fcc7cc")
            ramAvgDataSet.setCircleColor(Color.parseColor("#fcc7cc"))
            ramAvgDataSet.setDrawCircles(true)
            ramAvgDataSet.setDrawValues(false)
            ramAvgDataSet.circleRadius = 1f
            ramAvgDataSet.lineWidth = 2f
            // 点击的数据转圈的圈圈
            ramAvgDataSet.setDrawCircleHole(false)
            ramAvgDataSet.setDrawFilled(true) // 是否填充颜色
            ramAvgDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
            ramAvgDataSet.fillDrawable = resources.getDrawable(R.drawable.ywhjzb_line_chart_ram_fill) //设置渐变色填充颜色

            diskMaxDataSet = LineDataSet(maxDiskUsageValues, "存储使用率峰值")
            diskMaxDataSet.color = Color.parseColor("#50d4ab")
            diskMaxDataSet.setCircleColor(Color.parseColor("#50d4ab"))
            diskMaxDataSet.setDrawCircles(true)
            diskMaxDataSet.setDrawValues(false)
            diskMaxDataSet.circleRadius = 1f
            diskMaxDataSet.lineWidth = 2f
            // 点击的数据转圈的圈圈
            diskMaxDataSet.setDrawCircleHole(true)
            diskMaxDataSet.circleHoleRadius = 6f
            diskMaxDataSet.circleHoleColor = Color.WHITE
            diskMaxDataSet.setDrawFilled(true) // 是否填充颜色
            diskMaxDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
            diskMaxDataSet.fillDrawable = resources.getDrawable(R.drawable.ywhjzb_line_chart_rom_fill) //设置渐变色填充颜色

            diskAvgDataSet = LineDataSet(avgDiskUsageValues, "存储使用率均值")
            diskAvgDataSet.color = Color.parseColor("#c5f2a7")
            diskAvgDataSet.setCircleColor(Color.parseColor("#c5f2a7"))
            diskAvgDataSet.setDrawCircles(true)
            diskAvgDataSet.setDrawValues(false)
            diskAvgDataSet.circleRadius = 1f
            diskAvgDataSet.lineWidth = 2f
            // 点击的数据转圈的圈圈
            diskAvgDataSet.setDrawCircleHole(true)
            diskAvgDataSet.circleHoleRadius = 6f
            diskAvgDataSet.circleHoleColor = Color.WHITE
            diskAvgDataSet.setDrawFilled(true) // 是否填充颜色
            diskAvgDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
            diskAvgDataSet.fillDrawable = resources.getDrawable(R.drawable.ywhjzb_line_chart_rom_fill) //设置渐变色填充颜色

            // Must be set before the showOrHideUsageData calls below, or they would return at once
            // and no series would be switched on.
            mHasUsageData = true
            val lineData = LineData()
            // With all flags reset, the first call turns its max series on and sets the chart to
            // that one series; the second turns the average on and rebuilds the chart with both.
            // Example for "vCPU": index 1 gives [cpuMax], then index 4 gives [cpuMax, cpuAvg].
            if ("vCPU" == title) {
                lineData.addDataSet(cpuMaxDataSet)
                lineData.addDataSet(cpuAvgDataSet)
                showOrHideUsageData(1,tvCpuMax,vCpuMax,mChart)
                showOrHideUsageData(4,tvCpuAvg,vCpuAvg,mChart)
            } else if ("内存" == title) {
                lineData.addDataSet(ramMaxDataSet)
                lineData.addDataSet(ramAvgDataSet)
                showOrHideUsageData(2,tvMemoryMax,vMemoryMax,mChart)
                showOrHideUsageData(5,tvMemoryAvg,vMemoryAvg,mChart)
            } else if ("存储" == title) {
                lineData.addDataSet(diskMaxDataSet)
                lineData.addDataSet(diskAvgDataSet)
                showOrHideUsageData(3,tvStorageMax,vStorageMax,mChart)
                showOrHideUsageData(6,tvStorageAvg,vStorageAvg,mChart)
            }
            // Replaces the data set by the toggle calls with this LineData holding the same two
            // series, or an empty one for an unmatched title.
            mChart.data = lineData
            mChart.invalidate()
            mChart.visible()
            // Animates both axes over 300 ms.
            mChart.animateXY(300, 300)
        }
        //显示并设置位置及宽度
        val window: Window? = dialog.window
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = window?.attributes
        // The dialog is 7/8 of the screen width, for example 945 px on a 1080 px wide screen, and
        // only as tall as its content.
        lp?. width = BaseApplication.screenWidth * 7 / 8
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = lp
        //设置位置 居中
        val dialogWindow = dialog.window
        val lpWin = dialogWindow?.attributes
        // Gravity is set on the dialog window's attributes before the content is set and the
        // dialog is shown.
        lpWin?.gravity = Gravity.CENTER
        dialog.setContentView(inflate)
        dialog.show()
    }

    //只剩一条曲线时不能隐藏
    private fun showOrHideUsageData(
        index: Int,
        textView: TextView,
        imageView: View,
        mChart: LineChart
    ) {
        // Returns at once when the current dialog has no data sets, so a tap can never read an
        // uninitialized series.
        if (!mHasUsageData) return
        if (1 == index) {
            if (mHasCpuMax) {
                // Hiding is refused while the chart holds one data set or has no data. Flags and
                // visuals stay unchanged, so at least one curve always remains.
                if (mChart.lineData == null || mChart.lineData.dataSetCount == 1) return
                // When hiding, the label turns grey and the dot shows the unchecked drawable; when
                // showing, the label and series-colored dot are restored.
                textView.setTextColor(getColorByResID(R.color.text_color_60646E))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            } else {
                textView.setTextColor(getColorByResID(R.color.main_text_color))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_cpu_max)
            }
            // The flag flips only after the color change, and only when the early return above did
            // not fire.
            mHasCpuMax = !mHasCpuMax
        } else if (2 == index) {
            if (mHasRamMax) {
                if (mChart.lineData == null || mChart.lineData.dataSetCount == 1) return
                textView.setTextColor(getColorByResID(R.color.text_color_60646E))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            } else {
                textView.setTextColor(getColorByResID(R.color.main_text_color))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_ram_max)
            }
            mHasRamMax = !mHasRamMax
        } else if (3 == index) {
            if (mHasDiskMax) {
                if (mChart.lineData == null || mChart.lineData.dataSetCount == 1) return
                textView.setTextColor(getColorByResID(R.color.text_color_60646E))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            } else {
                textView.setTextColor(getColorByResID(R.color.main_text_color))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_rom_max)
            }
            mHasDiskMax = !mHasDiskMax
        } else if (4 == index) {
            if (mHasCpuAvg) {
                if (mChart.lineData == null || mChart.lineData.dataSetCount == 1) return
                textView.setTextColor(getColorByResID(R.color.text_color_60646E))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            } else {
                textView.setTextColor(getColorByResID(R.color.main_text_color))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_cpu_average)
            }
            mHasCpuAvg = !mHasCpuAvg
        } else if (5 == index) {
            if (mHasRamAvg) {
                if (mChart.lineData == null || mChart.lineData.dataSetCount == 1) return
                textView.setTextColor(getColorByResID(R.color.text_color_60646E))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            } else {
                textView.setTextColor(getColorByResID(R.color.main_text_color))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_ram_average)
            }
            mHasRamAvg = !mHasRamAvg
        } else if (6 == index) {
            if (mHasDiskAvg) {
                if (mChart.lineData == null || mChart.lineData.dataSetCount == 1) return
                textView.setTextColor(getColorByResID(R.color.text_color_60646E))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            } else {
                textView.setTextColor(getColorByResID(R.color.main_text_color))
                imageView.setBackgroundResource(R.drawable.ywhjzb_dot_rom_average)
            }
            mHasDiskAvg = !mHasDiskAvg
        }
        // The chart data is rebuilt from all six flags in a fixed order, whatever the tap order.
        // Example: with [cpuMax, cpuAvg] shown, tapping CPU peak leaves [cpuAvg]. Tapping CPU
        // average then does nothing, and tapping memory peak gives [cpuAvg, ramMax]. An index
        // outside 1–6 changes no flag but still rebuilds.
        val lineData = LineData()
        if (mHasCpuMax) lineData.addDataSet(cpuMaxDataSet)
        if (mHasCpuAvg) lineData.addDataSet(cpuAvgDataSet)
        if (mHasRamMax) lineData.addDataSet(ramMaxDataSet)
        if (mHasRamAvg) lineData.addDataSet(ramAvgDataSet)
        if (mHasDiskMax) lineData.addDataSet(diskMaxDataSet)
        if (mHasDiskAvg) lineData.addDataSet(diskAvgDataSet)
        mChart.data = lineData
        mChart.invalidate()
    }

    /**
     * Only the six flags are cleared; label colors and dots are not touched because each dialog
     * inflates new views.
     */
    private fun resetLabelsAndIcons(){
        mHasCpuMax = false
        mHasCpuAvg = false
        mHasRamMax = false
        mHasRamAvg = false
        mHasDiskMax = false
        mHasDiskAvg = false
    }
}
