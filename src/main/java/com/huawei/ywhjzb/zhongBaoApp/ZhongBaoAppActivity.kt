/*
 * Shows a monitoring dashboard for the application passed in as title. The dashboard has a
 * resource banner, alarm levels with a pie chart and a paged alarm list, three usage rings with a
 * top-five series chart, and per-network bandwidth. initView configures the charts and wires the
 * tabs, and each tab stores an order or time field and requests loadData1; a refresh requests
 * loadData with the same two fields. getViewModelData observes the view model's LiveData streams
 * and redraws each part when a value arrives. The network-list observer picks a tab and requests
 * its detail, which arrives on a separate stream. The observers fill the label maps xValues and
 * xValuesTop5, which the axis formatters read at draw time, and they start a Handler-driven
 * auto-scroll that onDestroy cancels.
 */
package com.huawei.ywhjzb.zhongBaoApp

import android.graphics.Color
import android.os.Handler
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.BaseVMActivity
import com.common.ext.click
import com.common.ext.dp2px
import com.common.ext.gone
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.utils.MPPointF
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.home.adapter.Warning5Adapter
import com.huawei.ywhjzb.mvvm.model.EveryMetric
import com.huawei.ywhjzb.mvvm.model.ItemData
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import com.huawei.ywhjzb.widgets.CircleProgressBar
import com.huawei.ywhjzb.widgets.MZBannerView
import com.huawei.ywhjzb.widgets.ViewPager2SlowScrollHelper
import com.huawei.ywhjzb.zhongBaoApp.adapter.ResourcesBannerAdater
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.text.DecimalFormat

@Route(path = "/ywhjzb/zhongDaBaoZhang/ZhongBaoAppActivity")
class ZhongBaoAppActivity : BaseVMActivity<ZhongBaoAppViewModel>() {

    @Autowired
    @JvmField
    var title: String? = null
    /**
     * Milliseconds between automatic page turns of the alarm pager, and the minimum gap the scroll
     * runnable checks against lastRunTime.
     */
    private val mNoticeChangeTime = 5000L
    override val layoutId: Int = R.layout.ywhjzb_activity_zhongbao_app
    /**
     * Created on the first alarm emission that needs more than one page; onDestroy clears every
     * callback posted to it.
     */
    private var mHandler: Handler? = null
    /**
     * Replaced on each alarm emission with more than one page. Each run posts the current value
     * again after mNoticeChangeTime.
     */
    private var mNoticeRunnable: Runnable? = null
    /**
     * Time of the last automatic page turn. Because it starts at 0, the first run always passes
     * the gap check.
     */
    private var lastRunTime: Long = 0
    /**
     * queryType for requests: tvTimeUnit1 sets 0 and tvTimeUnit2 sets 1. It stays unchanged when
     * the order tabs are used.
     */
    private var mTimeField = 0
    /**
     * orderField for requests. tvKind1 sets 2, which is also the initial value; tvKind2 sets 4 and
     * tvKind3 sets 3. It stays unchanged when the time tabs are used.
     */
    private var mOrderField = 2

    override fun initView() {
        findViewById<ImageView>(R.id.ivBack).click { finish() }
        // Starts a refresh right after setup, so the first load does not wait for a manual pull.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        findViewById<TextView>(R.id.tvZhongBaoApp).text = title + "保障监控"
        // The alarm-level pie is drawn as a bare ring. Legend, description, center text and slice
        // labels are all off, and a label text size of 0 hides the slice names.
        val warningChart = findViewById<PieChart>(R.id.warningChart)
        warningChart.setNoDataText("")
        warningChart.description.isEnabled = false
        warningChart.legend.isEnabled = false
        warningChart.setDrawCenterText(false)
        warningChart.setEntryLabelTextSize(0f) // 隐藏标签文字
        warningChart.isDrawHoleEnabled = true

        // Hole radius is a percentage of the pie radius, so 80 leaves an outer band about one
        // fifth of the radius wide.
        warningChart.holeRadius = 80f
        // The network bandwidth chart. Its x labels come from xValues, keyed by the float index
        // that the detail observer assigns to each point.
        val line1 = findViewById<LineChart>(R.id.chart)
        line1.setNoDataText("暂无数据")
        line1.description.isEnabled = false
        line1.setDrawBorders(false)
        line1.xAxis.setDrawAxisLine(false)
        line1.xAxis.setDrawGridLines(false)
        line1.xAxis.position = XAxis.XAxisPosition.BOTTOM
        // Lookups only hit exact keys such as 0f, 1f, 2f. For example, 2f returns the time of the
        // third inList point, while a tick at 2.5f has no key and gets an empty label.
        line1.xAxis.valueFormatter = object : IndexAxisValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return xValues[value] ?: ""
            }
        }
        line1.setTouchEnabled(true)
        line1.setDragEnabled(true)
        line1.setScaleEnabled(false)
        line1.setPinchZoom(true)
        line1.axisLeft.isEnabled = true
        line1.axisRight.isEnabled = false
        line1.axisLeft.setDrawAxisLine(false)
        line1.axisLeft.setDrawGridLines(true)
        line1.axisLeft.axisLineColor = Color.parseColor("#585858")
        // Dashed horizontal grid lines, 3 dp of line followed by 1 dp of gap, starting at phase 0.
        line1.axisLeft.enableGridDashedLine(dp2px(3).toFloat(), dp2px(1).toFloat(), 0f)
        // The y axis always starts at zero. The maximum is set per emission by the network-detail
        // observer.
        line1.axisLeft.axisMinimum = 0f
        // Y labels are truncated toward zero, so 12.7 is shown as "12".
        line1.axisLeft.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return value.toInt().toString()
            }
        }
        // The legend for the in and out series is drawn inside the chart at the top right, with
        // circle markers spaced 20 apart horizontally.
        line1.legend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        line1.legend.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        line1.legend.setDrawInside(true)
        line1.legend.form = Legend.LegendForm.CIRCLE
        line1.legend.stackSpace = 50f
        line1.legend.xEntrySpace = 20f
        // The top-five chart is configured like the network chart, except that its x labels come
        // from xValuesTop5.
        val lineTop5 = findViewById<LineChart>(R.id.chartTop5)
        lineTop5.setNoDataText("暂无数据")
        lineTop5.description.isEnabled = false
        lineTop5.setDrawBorders(false)
        lineTop5.xAxis.setDrawAxisLine(false)
        lineTop5.xAxis.setDrawGridLines(false)
        lineTop5.xAxis.position = XAxis.XAxisPosition.BOTTOM
        lineTop5.xAxis.valueFormatter = object : IndexAxisValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return xValuesTop5[value] ?: ""
            }
        }
        lineTop5.setTouchEnabled(true)
        lineTop5.setDragEnabled(true)
        lineTop5.setScaleEnabled(false)
        lineTop5.setPinchZoom(true)
        lineTop5.axisLeft.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return value.toInt().toString()
            }
        }
        lineTop5.axisLeft.isEnabled = true
        lineTop5.axisRight.isEnabled = false
        lineTop5.axisLeft.setDrawAxisLine(false)
        lineTop5.axisLeft.setDrawGridLines(true)
        lineTop5.axisLeft.axisLineColor = Color.parseColor("#585858")
        lineTop5.axisLeft.enableGridDashedLine(dp2px(3).toFloat(), dp2px(1).toFloat(), 0f)
        lineTop5.axisLeft.axisMinimum = 0f
        // The five series on this chart carry no legend.
        lineTop5.legend.isEnabled = false
        // Each order tab stores its order code, then reloads through loadData1 with the current
        // time field. Unlike onRefresh, these tabs pass title even when it is null.
        findViewById<TextView>(R.id.tvKind1).click {
            mOrderField = 2
            mViewModel.loadData1(
                QueryParamBean(
                    applicationName = title,
                    queryType = mTimeField,
                    orderField = mOrderField
                )
            )
            val tvKind1 = findViewById<TextView>(R.id.tvKind1)
            val tvKind2 = findViewById<TextView>(R.id.tvKind2)
            val tvKind3 = findViewById<TextView>(R.id.tvKind3)
            // The first argument is the tab that gets highlighted; the other two are reset.
            selectOptions(tvKind1, tvKind2, tvKind3)
        }

        findViewById<TextView>(R.id.tvKind2).click {
            mOrderField = 4
            mViewModel.loadData1(
                QueryParamBean(
                    applicationName = title,
                    queryType = mTimeField,
                    orderField = mOrderField
                )
            )
            val tvKind2 = findViewById<TextView>(R.id.tvKind2)
            val tvKind1 = findViewById<TextView>(R.id.tvKind1)
            val tvKind3 = findViewById<TextView>(R.id.tvKind3)
            selectOptions(tvKind2, tvKind1, tvKind3)
        }

        findViewById<TextView>(R.id.tvKind3).click {
            mOrderField = 3
            mViewModel.loadData1(
                QueryParamBean(
                    applicationName = title,
                    queryType = mTimeField,
                    orderField = mOrderField
                )
            )
            val tvKind3 = findViewById<TextView>(R.id.tvKind3)
            val tvKind1 = findViewById<TextView>(R.id.tvKind1)
            val tvKind2 = findViewById<TextView>(R.id.tvKind2)
            selectOptions(tvKind3, tvKind1, tvKind2)
        }

        // The time tabs restyle first and then set mTimeField before the request, so the query
        // carries the new time field and the last chosen order.
        findViewById<TextView>(R.id.tvTimeUnit1).click {
            val tvTimeUnit1 = findViewById<TextView>(R.id.tvTimeUnit1)
            val tvTimeUnit2 = findViewById<TextView>(R.id.tvTimeUnit2)
            selectOptions(tvTimeUnit1, tvTimeUnit2, null)
            mTimeField = 0
            mViewModel.loadData1(
                QueryParamBean(
                    applicationName = title,
                    queryType = mTimeField,
                    orderField = mOrderField
                )
            )

        }

        findViewById<TextView>(R.id.tvTimeUnit2).click {
            val tvTimeUnit2 = findViewById<TextView>(R.id.tvTimeUnit2)
            val tvTimeUnit1 = findViewById<TextView>(R.id.tvTimeUnit1)
            selectOptions(tvTimeUnit2, tvTimeUnit1, null)
            mTimeField = 1
            mViewModel.loadData1(
                QueryParamBean(
                    applicationName = title,
                    queryType = mTimeField,
                    orderField = mOrderField
                )
            )

        }

        // The network tabs use their own current text as the key for loadNetDetail. That text is
        // set by the zhongBaoNetLiveData observer.
        findViewById<TextView>(R.id.tvNetKind1).click {
            val tvNetKind1 = findViewById<TextView>(R.id.tvNetKind1)
            val tvNetKind2 = findViewById<TextView>(R.id.tvNetKind2)
            selectOptions(tvNetKind1, tvNetKind2, null)
            mViewModel.loadNetDetail(findViewById<TextView>(R.id.tvNetKind1).text.toString())
        }

        findViewById<TextView>(R.id.tvNetKind2).click {
            val tvNetKind2 = findViewById<TextView>(R.id.tvNetKind2)
            val tvNetKind1 = findViewById<TextView>(R.id.tvNetKind1)
            selectOptions(tvNetKind2, tvNetKind1, null)
            mViewModel.loadNetDetail(findViewById<TextView>(R.id.tvNetKind2).text.toString())
        }
    }

    /**
     * Hands this screen's refresh layout to the base activity.
     */
    override fun getRefreshLayout(): SmartRefreshLayout? =
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)

    /**
     * A refresh sends the order and time field that the tabs currently hold. With a null title
     * nothing is loaded.
     */
    override fun onRefresh() {
        super.onRefresh()
        title?.let {
            mViewModel.loadData(
                QueryParamBean(applicationName = it, queryType = mTimeField, orderField = mOrderField)
            )
        }
    }

    /**
     * Each observer is bound to this activity's lifecycle, so updates stop once it is destroyed.
     */
    override fun getViewModelData() {
        // Splits everyMetric into banner pages of up to four metrics each.
        mViewModel.zhongBaoResourceLiveData.observe(this) {
            val group = arrayListOf<List<EveryMetric>>()
            val count = it.everyMetric?.size ?: 0
            // This is ceiling division. For example, 10 metrics give 10 / 4 = 2 with remainder 2,
            // so there are 3 pages.
            val groupSize = if (count % 4 > 0) count / 4 + 1 else count / 4
            // A null or empty metric list returns here and leaves the banner showing its previous
            // pages.
            if (groupSize <= 0) return@observe
            if (groupSize > 0) {
                for (i in 0 until groupSize) {
                    if (count > i * 4 + 4) {
                        // For 10 metrics the pages are [0,4), [4,8) and, in the else branch,
                        // [8,10). subList returns views backed by everyMetric, not copies.
                        it.everyMetric?.let { group.addAll(listOf(it.subList(i * 4, i * 4 + 4))) }
                    } else {
                        it.everyMetric?.let { group.addAll(listOf(it.subList(i * 4, count))) }
                    }
                }
            }
            val resourcesBanner = findViewById<MZBannerView<List<EveryMetric>>>(R.id.resourcesBanner)
            resourcesBanner.setIndicatorRes(
                R.drawable.ywhjzb_shape_indicator_normal,
                R.drawable.ywhjzb_shape_indicator_selected
            )
            // The banner receives the page list plus a factory that creates a
            // ResourcesBannerAdater for each page.
            resourcesBanner.setPages(group) {
                ResourcesBannerAdater()
            }
            // Looping is on only when there is more than one page, which happens exactly when
            // count exceeds 4.
            resourcesBanner.setCanLoop(count > 4)
        }

        mViewModel.zhongBaoAlarmLiveData.observe(this) {
            // Shows currAlarm as the overall alarm figure.
            findViewById<TextView>(R.id.tvCount6).text = it.currAlarm
            // Only the first four entries of dataList have rows. Extra entries are skipped, and
            // rows beyond a shorter list keep their earlier text.
            for ((index, data) in it.dataList.withIndex()) {
                when (index) {
                    0 -> {
                        findViewById<TextView>(R.id.tvWarningLevel1).text = data.name
                        findViewById<TextView>(R.id.tvZhanBi1).text = data.percent
                        findViewById<TextView>(R.id.tvWarningCount1).text = data.count.toString()

                    }

                    1 -> {
                        findViewById<TextView>(R.id.tvWarningLevel2).text = data.name
                        findViewById<TextView>(R.id.tvZhanBi2).text = data.percent
                        findViewById<TextView>(R.id.tvWarningCount2).text = data.count.toString()
                    }

                    2 -> {
                        findViewById<TextView>(R.id.tvWarningLevel3).text = data.name
                        findViewById<TextView>(R.id.tvZhanBi3).text = data.percent
                        findViewById<TextView>(R.id.tvWarningCount3).text = data.count.toString()
                    }

                    3 -> {
                        findViewById<TextView>(R.id.tvWarningLevel4).text = data.name
                        findViewById<TextView>(R.id.tvZhanBi4).text = data.percent
                        findViewById<TextView>(R.id.tvWarningCount4).text = data.count.toString()
                    }
                }
            }

            // The alarm detail list is numbered and split into pages of five for the ViewPager2.
            it.list?.let { listda ->
                if (listda.isNotEmpty()) {
                    val viewlist: MutableList<List<ItemData>> = ArrayList()
                    val listSize = listda.size
                    // Numbering runs from 1 across the whole list before paging, so the second
                    // page starts at item 6.
                    var listIndex = 1
                    listda.forEach { its ->
                        its.index = listIndex++
                    }
                    // The page count is ceiling division by five. For example, 12 items give 3
                    // pages holding 5, 5 and 2 items.
                    val groupSize = if (listSize % 5 > 0) listSize / 5 + 1 else listSize / 5
                    if (groupSize <= 0) return@let
                    if (groupSize > 0) {
                        for (i in 0 until groupSize) {
                            if (listSize > i * 5 + 5) {
                                it.list?.let { viewlist.addAll(listOf(it.subList(i * 5, i * 5 + 5))) }
                            } else {
                                it.list?.let {
                                    viewlist.addAll(
                                        listOf(
                                            it.subList(
                                                i * 5,
                                                listSize
                                            )
                                        )
                                    )
                                }
                            }
                        }
                    }

                    val pager = findViewById<ViewPager2>(R.id.vpWarning)
                    // A new adapter is set on every emission, so the pager shows the new pages.
                    pager.adapter = Warning5Adapter(viewlist)
                    // 轮播
                    if (viewlist.size > 1) {
                        if (mHandler == null) {
                            // The no-argument Handler uses the looper of the current thread, which
                            // is the main thread because LiveData observers run there.
                            mHandler = Handler()
                        }

                        // The runnable captures this emission's pager and page list, so the wrap
                        // check uses the current page count.
                        mNoticeRunnable = Runnable {
                            // When less than mNoticeChangeTime has passed since the last turn, the
                            // runnable neither turns the page nor posts itself again, so that
                            // chain of posts ends.
                            if (System.currentTimeMillis() - lastRunTime > mNoticeChangeTime) {
                                lastRunTime = System.currentTimeMillis()

                                val currentPosition = pager.currentItem
                                // On the last page the pager goes back to page 0 through a helper
                                // built with 1L. Otherwise it moves forward one page through a
                                // helper built with 800L.
                                if (currentPosition == viewlist.size - 1) {
                                    val mPager2SlowScrollHelper =
                                        ViewPager2SlowScrollHelper(
                                            pager, 1L
                                        )
                                    mPager2SlowScrollHelper.setCurrentItem(
                                        0,
                                        true
                                    )
                                } else {
                                    val mPager2SlowScrollHelper =
                                        ViewPager2SlowScrollHelper(
                                            pager,
                                            800L
                                        )
                                    val newPosition =
                                        pager.currentItem + 1
                                    pager.setCurrentItem(newPosition)
                                    mPager2SlowScrollHelper.setCurrentItem(
                                        newPosition
                                    )
                                }
                                // Posting itself again keeps the cycle going, one turn every
                                // mNoticeChangeTime.
                                mHandler?.postDelayed(
                                    mNoticeRunnable!!,
                                    mNoticeChangeTime
                                )
                            }
                        }
                        // The first page turn happens one interval after the data arrives.
                        mHandler?.postDelayed(mNoticeRunnable!!, mNoticeChangeTime)
                    }

                }

            }

            // The pie reuses dataList and sizes each slice by count. An empty dataList produces a
            // data set with no entries.
            try {
                val pieData = PieData()
                val listPie = mutableListOf<PieEntry>()
                for (data in it.dataList) {
                    listPie.add(PieEntry(data.count.toFloat(), data.name, null))
                }
                val dataSet = PieDataSet(listPie, "")
                dataSet.setDrawValues(false)
                dataSet.sliceSpace = 3f
                dataSet.iconsOffset = MPPointF(0f, 10f)
                dataSet.selectionShift = 5f

                // There are four slice colors. MPAndroidChart picks colors by index modulo the
                // list size, so a fifth slice would reuse the first color.
                dataSet.colors = listOf(
                    Color.parseColor("#317af7"),
                    Color.parseColor("#009e9a"),
                    Color.parseColor("#ff6c00"),
                    Color.parseColor("#c12511")
                )
                pieData.addDataSet(dataSet)
                findViewById<PieChart>(R.id.warningChart).data = pieData
                // Clearing the highlight stops a slice selected on the old data from staying
                // selected.
                findViewById<PieChart>(R.id.warningChart).highlightValue(null)
                findViewById<PieChart>(R.id.warningChart).invalidate()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        mViewModel.zhongBaoUsageLiveData.observe(this) {
            val vcpuUsage = it.vCPUUsage
            val ramUsage = it.ramUsage
            val combineUsage = it.storageUsage

            // The rings receive the raw usage values as their progress.
            findViewById<CircleProgressBar>(R.id.cpbCpu).progress = vcpuUsage
            findViewById<CircleProgressBar>(R.id.cpbRam).progress = ramUsage
            findViewById<CircleProgressBar>(R.id.cpbRom).progress = combineUsage

            // The pattern "##.##" keeps at most two decimals and drops trailing zeros, so 37.456
            // is shown as "37.46" and 50.0 as "50".
            findViewById<TextView>(R.id.tvCpu).text = DecimalFormat("##.##").format(vcpuUsage)
            findViewById<TextView>(R.id.tvRam).text = DecimalFormat("##.##").format(ramUsage)
            findViewById<TextView>(R.id.tvRom).text = DecimalFormat("##.##").format(combineUsage)

            // Picks one color per 10-point band and sets it as both start and end color, so the
            // ring is a single color. For example, 45.0 falls in the 40 to 50 band. Values of 90
            // or more take the last color, and a negative or NaN value matches no band and keeps
            // the earlier color.
            when (vcpuUsage) {
                in 0f..<10f -> {
                    findViewById<CircleProgressBar>(R.id.cpbCpu).setProgressStartColor(Color.parseColor("#50D4AB"))
                    findViewById<CircleProgressBar>(R.id.cpbCpu).setProgressEndColor(Color.parseColor("#50D4AB"))
                }

                in 10f..<20f -> {
                    findViewById<CircleProgressBar>(R.id.cpbCpu).setProgressStartColor(Color.parseColor("#8BE8CB"))
                    findViewById<CircleProgressBar>(R.id.cpbCpu).setProgressEndColor(Color.parseColor("#8BE8CB"))
                }

                in 20f..<30f -> {
                    findViewById<CircleProgressBar>(R.id.cpbCpu).setProgressStartColor(Color.parseColor("#A6DD82"))
                    findViewById<CircleProgressBar>(R.id.cpbCpu).setProgressEndColor(Color.parseColor("#A6DD82"))
                }

                in 30f..<40f -> {
                    findViewById<CircleProgressBar>(R.id.cpbCpu).setProgressStartColor(Color.parseColor("#C5F2A7"))
                    findViewById<CircleProgressBar>(R.id.cpbCpu).setProgressEndColor(Color.parseColor("#C5F2A7"))
                }

                in 40f..<50f -> {
                    findViewById<CircleProgressBar>(R.id.cpbCpu).setProgressStartColor(Color.parseColor("#FFDC66"))
                    findViewById<CircleProgressBar>(R.id.cpbCpu).setProgressEndColor(Color.parseColor("#FFDC66"))
                }

                in 50f..<60f -> {
                    findViewById<CircleProgressBar>(R.id.cpbCpu).setProgressStartColor(Color.parseColor("#FAC20A"))
                    findViewById<CircleProgressBar>(R.id.cpbCpu).setProgressEndColor(Color.parseColor("#FAC20A"))
                }

                in 60f..<70f -> {
                    findViewById<CircleProgressBar>(R.id.cpbCpu).setProgressStartColor(Color.parseColor("#FFBF85"))
                    findViewById<CircleProgressBar>(R.id.cpbCpu).setProgressEndColor(Color.parseColor("#FFBF85"))
                }

                in 70f..<80f -> {
                    findViewById<CircleProgressBar>(R.id.cpbCpu).setProgressStartColor(Color.parseColor("#FA9841"))
                    findViewById<CircleProgressBar>(R.id.cpbCpu).setProgressEndColor(Color.parseColor("#FA9841"))
                }

                in 80f..<90f -> {
                    findViewById<CircleProgressBar>(R.id.cpbCpu).setProgressStartColor(Color.parseColor("#FFA4A1"))
                    findViewById<CircleProgressBar>(R.id.cpbCpu).setProgressEndColor(Color.parseColor("#FFA4A1"))
                }

                in 90f..Float.POSITIVE_INFINITY -> {
                    findViewById<CircleProgressBar>(R.id.cpbCpu).setProgressStartColor(Color.parseColor("#F66F6A"))
                    findViewById<CircleProgressBar>(R.id.cpbCpu).setProgressEndColor(Color.parseColor("#F66F6A"))
                }
            }

            // Uses the same banding and colors as the CPU ring, applied to the RAM ring.
            when (ramUsage) {
                in 0f..<10f -> {
                    findViewById<CircleProgressBar>(R.id.cpbRam).setProgressStartColor(Color.parseColor("#50D4AB"))
                    findViewById<CircleProgressBar>(R.id.cpbRam).setProgressEndColor(Color.parseColor("#50D4AB"))
                }

                in 10f..<20f -> {
                    findViewById<CircleProgressBar>(R.id.cpbRam).setProgressStartColor(Color.parseColor("#8BE8CB"))
                    findViewById<CircleProgressBar>(R.id.cpbRam).setProgressEndColor(Color.parseColor("#8BE8CB"))
                }

                in 20f..<30f -> {
                    findViewById<CircleProgressBar>(R.id.cpbRam).setProgressStartColor(Color.parseColor("#A6DD82"))
                    findViewById<CircleProgressBar>(R.id.cpbRam).setProgressEndColor(Color.parseColor("#A6DD82"))
                }

                in 30f..<40f -> {
                    findViewById<CircleProgressBar>(R.id.cpbRam).setProgressStartColor(Color.parseColor("#C5F2A7"))
                    findViewById<CircleProgressBar>(R.id.cpbRam).setProgressEndColor(Color.parseColor("#C5F2A7"))
                }

                in 40f..<50f -> {
                    findViewById<CircleProgressBar>(R.id.cpbRam).setProgressStartColor(Color.parseColor("#FFDC66"))
                    findViewById<CircleProgressBar>(R.id.cpbRam).setProgressEndColor(Color.parseColor("#FFDC66"))
                }

                in 50f..<60f -> {
                    findViewById<CircleProgressBar>(R.id.cpbRam).setProgressStartColor(Color.parseColor("#FAC20A"))
                    findViewById<CircleProgressBar>(R.id.cpbRam).setProgressEndColor(Color.parseColor("#FAC20A"))
                }

                in 60f..<70f -> {
                    findViewById<CircleProgressBar>(R.id.cpbRam).setProgressStartColor(Color.parseColor("#FFBF85"))
                    findViewById<CircleProgressBar>(R.id.cpbRam).setProgressEndColor(Color.parseColor("#FFBF85"))
                }

                in 70f..<80f -> {
                    findViewById<CircleProgressBar>(R.id.cpbRam).setProgressStartColor(Color.parseColor("#FA9841"))
                    findViewById<CircleProgressBar>(R.id.cpbRam).setProgressEndColor(Color.parseColor("#FA9841"))
                }

                in 80f..<90f -> {
                    findViewById<CircleProgressBar>(R.id.cpbRam).setProgressStartColor(Color.parseColor("#FFA4A1"))
                    findViewById<CircleProgressBar>(R.id.cpbRam).setProgressEndColor(Color.parseColor("#FFA4A1"))
                }

                in 90f..Float.POSITIVE_INFINITY -> {
                    findViewById<CircleProgressBar>(R.id.cpbRam).setProgressStartColor(Color.parseColor("#F66F6A"))
                    findViewById<CircleProgressBar>(R.id.cpbRam).setProgressEndColor(Color.parseColor("#F66F6A"))
                }
            }

            // Uses the same banding again, applied to the storage ring.
            when (combineUsage) {
                in 0f..<10f -> {
                    findViewById<CircleProgressBar>(R.id.cpbRom).setProgressStartColor(Color.parseColor("#50D4AB"))
                    findViewById<CircleProgressBar>(R.id.cpbRom).setProgressEndColor(Color.parseColor("#50D4AB"))
                }

                in 10f..<20f -> {
                    findViewById<CircleProgressBar>(R.id.cpbRom).setProgressStartColor(Color.parseColor("#8BE8CB"))
                    findViewById<CircleProgressBar>(R.id.cpbRom).setProgressEndColor(Color.parseColor("#8BE8CB"))
                }

                in 20f..<30f -> {
                    findViewById<CircleProgressBar>(R.id.cpbRom).setProgressStartColor(Color.parseColor("#A6DD82"))
                    findViewById<CircleProgressBar>(R.id.cpbRom).setProgressEndColor(Color.parseColor("#A6DD82"))
                }

                in 30f..<40f -> {
                    findViewById<CircleProgressBar>(R.id.cpbRom).setProgressStartColor(Color.parseColor("#C5F2A7"))
                    findViewById<CircleProgressBar>(R.id.cpbRom).setProgressEndColor(Color.parseColor("#C5F2A7"))
                }

                in 40f..<50f -> {
                    findViewById<CircleProgressBar>(R.id.cpbRom).setProgressStartColor(Color.parseColor("#FFDC66"))
                    findViewById<CircleProgressBar>(R.id.cpbRom).setProgressEndColor(Color.parseColor("#FFDC66"))
                }

                in 50f..<60f -> {
                    findViewById<CircleProgressBar>(R.id.cpbRom).setProgressStartColor(Color.parseColor("#FAC20A"))
                    findViewById<CircleProgressBar>(R.id.cpbRom).setProgressEndColor(Color.parseColor("#FAC20A"))
                }

                in 60f..<70f -> {
                    findViewById<CircleProgressBar>(R.id.cpbRom).setProgressStartColor(Color.parseColor("#FFBF85"))
                    findViewById<CircleProgressBar>(R.id.cpbRom).setProgressEndColor(Color.parseColor("#FFBF85"))
                }

                in 70f..<80f -> {
                    findViewById<CircleProgressBar>(R.id.cpbRom).setProgressStartColor(Color.parseColor("#FA9841"))
                    findViewById<CircleProgressBar>(R.id.cpbRom).setProgressEndColor(Color.parseColor("#FA9841"))
                }

                in 80f..<90f -> {
                    findViewById<CircleProgressBar>(R.id.cpbRom).setProgressStartColor(Color.parseColor("#FFA4A1"))
                    findViewById<CircleProgressBar>(R.id.cpbRom).setProgressEndColor(Color.parseColor("#FFA4A1"))
                }

                in 90f..Float.POSITIVE_INFINITY -> {
                    findViewById<CircleProgressBar>(R.id.cpbRom).setProgressStartColor(Color.parseColor("#F66F6A"))
                    findViewById<CircleProgressBar>(R.id.cpbRom).setProgressEndColor(Color.parseColor("#F66F6A"))
                }
            }
            // Fills at most five name/count rows from vCPU. Rows past its size keep their previous
            // text.
            it.vCPU?.let {
                if (it.size > 0) {
                    findViewById<TextView>(R.id.tvName1).text = it[0].name
                    findViewById<TextView>(R.id.tvCount11).text = it[0].count
                }
                if (it.size > 1) {
                    findViewById<TextView>(R.id.tvName2).text = it[1].name
                    findViewById<TextView>(R.id.tvCount22).text = it[1].count
                }
                if (it.size > 2) {
                    findViewById<TextView>(R.id.tvName3).text = it[2].name
                    findViewById<TextView>(R.id.tvCount33).text = it[2].count
                }
                if (it.size > 3) {
                    findViewById<TextView>(R.id.tvName4).text = it[3].name
                    findViewById<TextView>(R.id.tvCount44).text = it[3].count
                }
                if (it.size > 4) {
                    findViewById<TextView>(R.id.tvName5).text = it[4].name
                    findViewById<TextView>(R.id.tvCount55).text = it[4].count
                }
            }

            // maxCount is the largest count across all five series and sets the top of the y axis.
            var maxCount = 0f
            var index1 = 0
            val lineData1 = ArrayList<Entry>()
            val lineData2 = ArrayList<Entry>()
            val lineData3 = ArrayList<Entry>()
            val lineData4 = ArrayList<Entry>()
            val lineData5 = ArrayList<Entry>()
            // Only list1 supplies x labels. The other four series are placed at the same indices
            // 0, 1, 2 and so on, so they are shown against list1's times.
            for (data in it.list1) {
                // Keys are overwritten but never removed, so labels from a longer earlier list
                // stay in the map for higher indices.
                xValuesTop5[index1.toFloat()] = data.time
                // BarEntry is a subclass of Entry, so it can be placed in a line data set.
                lineData1.add(
                    BarEntry(
                        index1++.toFloat(),
                        data.count
                    )
                )
                maxCount = maxCount.coerceAtLeast(data.count)
            }
            index1 = 0
            for (data in it.list2) {
                lineData2.add(
                    BarEntry(
                        index1++.toFloat(),
                        data.count
                    )
                )
                maxCount = maxCount.coerceAtLeast(data.count)
            }
            index1 = 0
            for (data in it.list3) {
                lineData3.add(
                    BarEntry(
                        index1++.toFloat(),
                        data.count
                    )
                )
                maxCount = maxCount.coerceAtLeast(data.count)
            }
            index1 = 0
            for (data in it.list4) {
                lineData4.add(
                    BarEntry(
                        index1++.toFloat(),
                        data.count
                    )
                )
                maxCount = maxCount.coerceAtLeast(data.count)
            }
            index1 = 0
            for (data in it.list5) {
                lineData5.add(
                    BarEntry(
                        index1++.toFloat(),
                        data.count
                    )
                )
                maxCount = maxCount.coerceAtLeast(data.count)
            }
            // The axis top is 1.2 times the largest count, for example 60 when the maximum is 50.
            // If every list is empty or all counts are 0, the top becomes 0.
            findViewById<LineChart>(R.id.chartTop5).axisLeft.axisMaximum = maxCount * 1.2f
            // Each of the five series has its own color, 2-pixel lines, small solid point dots, no
            // value text and no fill. Only the line color changes from series to series.
            val set1 = LineDataSet(lineData1, "host1")
            set1.color = Color.parseColor("#f66f6a")
            set1.setCircleColor(Color.parseColor("#f66f6a"))
            set1.setDrawCircles(true)
            set1.setDrawValues(false)
            set1.setCircleRadius(1f)
            set1.lineWidth = 2f
            set1.setDrawCircleHole(false)
            set1.setDrawFilled(false)
            // The sets are added in list order, from host1 to host5.
            val data1 = LineData()
            data1.addDataSet(set1)

            val set2 = LineDataSet(lineData2, "host2")
            set2.color = Color.parseColor("#fa9841")
            set2.setCircleColor(Color.parseColor("#fa9841"))
            set2.setDrawCircles(true)
            set2.setDrawValues(false)
            set2.setCircleRadius(1f)
            set2.lineWidth = 2f
            set2.setDrawCircleHole(false)
            set2.setDrawFilled(false)
            data1.addDataSet(set2)

            val set3 = LineDataSet(lineData3, "host3")
            set3.color = Color.parseColor("#c5f2a7")
            set3.setCircleColor(Color.parseColor("#c5f2a7"))
            set3.setDrawCircles(true)
            set3.setDrawValues(false)
            set3.setCircleRadius(1f)
            set3.lineWidth = 2f
            set3.setDrawCircleHole(false)
            set3.setDrawFilled(false)
            data1.addDataSet(set3)

            val set4 = LineDataSet(lineData4, "host4")
            set4.color = Color.parseColor("#50d4ab")
            set4.setCircleColor(Color.parseColor("#50d4ab"))
            set4.setDrawCircles(true)
            set4.setDrawValues(false)
            set4.setCircleRadius(1f)
            set4.lineWidth = 2f
            set4.setDrawCircleHole(false)
            set4.setDrawFilled(false)
            data1.addDataSet(set4)

            val set5 = LineDataSet(lineData5, "host5")
            set5.color = Color.parseColor("#7693f5")
            set5.setCircleColor(Color.parseColor("#7693f5"))
            set5.setDrawCircles(true)
            set5.setDrawValues(false)
            set5.setCircleRadius(1f)
            set5.lineWidth = 2f
            set5.setDrawCircleHole(false)
            set5.setDrawFilled(false)
            data1.addDataSet(set5)
            // Assigning new data and invalidating makes the chart redraw with the five series.
            findViewById<LineChart>(R.id.chartTop5).data = data1
            findViewById<LineChart>(R.id.chartTop5).invalidate()
        }

        mViewModel.zhongBaoNetLiveData.observe(this) {
            // The first network name labels tab 1, and a second name labels tab 2.
            if (it?.isNotEmpty() == true) {
                findViewById<TextView>(R.id.tvNetKind1).text = it[0].name
            }
            // With fewer than two entries, including a single entry, both tabs are passed to
            // gone().
            if (it?.size ?: 0 > 1) {
                findViewById<TextView>(R.id.tvNetKind2).text = it?.get(1)?.name
            } else {
                findViewById<TextView>(R.id.tvNetKind1).gone()
                findViewById<TextView>(R.id.tvNetKind2).gone()
            }
            // The detail request uses whatever tvNetKind1 holds. With an empty list that is its
            // earlier text, and that tab is shown selected.
            selectOptions(findViewById(R.id.tvNetKind1), findViewById(R.id.tvNetKind2), null)
            mViewModel.loadNetDetail(findViewById<TextView>(R.id.tvNetKind1).text.toString())
        }

        // Shows the out and in totals as strings and draws the inbound and outbound series.
        mViewModel.zhongBaoNetDetailLiveData.observe(this) {
            findViewById<TextView>(R.id.tvYclaqsj1Count).text = it.out
            findViewById<TextView>(R.id.tvYclaqsj2Count).text = it.`in`
            var maxCount = 0f
            var index1 = 0
            val lineData1 = ArrayList<Entry>()
            val lineData2 = ArrayList<Entry>()
            // Only inList supplies x labels for xValues. outList points reuse the same indices.
            for (data in it.inList) {
                xValues[index1.toFloat()] = data.time
                lineData1.add(
                    BarEntry(
                        index1++.toFloat(),
                        data.value
                    )
                )
                maxCount = maxCount.coerceAtLeast(data.value)
            }
            index1 = 0
            for (data in it.outList) {
                lineData2.add(
                    BarEntry(index1++.toFloat(), data.value)
                )
                maxCount = maxCount.coerceAtLeast(data.value)
            }
            // The axis top is the maximum plus 5, so a maximum of 20 gives 25. Even all-zero data
            // gets a 0 to 5 range.
            findViewById<LineChart>(R.id.chart).axisLeft.axisMaximum = maxCount + 5
            val set1 = LineDataSet(lineData1, "入网带宽")
            set1.color = Color.parseColor("#266bfb")
            set1.setCircleColor(Color.parseColor("#266bfb"))
            set1.setDrawCircles(true)
            set1.setDrawValues(false)
            set1.setCircleRadius(1f)
            set1.lineWidth = 2f
            set1.setDrawCircleHole(false)
            set1.setDrawFilled(true)
            // Both series are drawn as smoothed cubic curves, each with its own fill drawable
            // under the line.
            set1.mode = LineDataSet.Mode.CUBIC_BEZIER
            set1.fillDrawable = resources.getDrawable(R.drawable.ywhjzb_line_chart_cpu_fill)
            val data1 = LineData()
            data1.addDataSet(set1)

            val set2 = LineDataSet(lineData2, "出网带宽")
            set2.color = Color.parseColor("#fb905e")
            set2.setCircleColor(Color.parseColor("#fb905e"))
            set2.setDrawCircles(true)
            set2.setDrawValues(false)
            set2.setCircleRadius(1f)
            set2.lineWidth = 2f
            set2.setDrawCircleHole(false)
            set2.setDrawFilled(true)
            set2.mode = LineDataSet.Mode.CUBIC_BEZIER
            set2.fillDrawable = resources.getDrawable(R.drawable.ywhjzb_line_chart_ram_fill)
            data1.addDataSet(set2)
            // Assigning new data and invalidating makes the chart redraw with both series.
            findViewById<LineChart>(R.id.chart).data = data1
            findViewById<LineChart>(R.id.chart).invalidate()
        }
    }

    override fun setAccessLogPageIndex(): Int? {
        return 67
    }

    override fun onDestroy() {
        // Removes every pending auto-scroll post before destruction, so no runnable reaches the
        // pager after the activity is gone.
        mHandler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Highlights one option with white text and the selected shape, and resets the other one or
     * two to black text and the normal shape. The second unselected option is null for the
     * two-option tab groups.
     */
    private fun selectOptions(
        tvSelectOption: TextView,
        tvUnSelectOption1: TextView,
        tvUnSelectOption2: TextView?
    ) {
        tvSelectOption.setTextColor(Color.WHITE)
        tvUnSelectOption1.setTextColor(Color.BLACK)
        tvUnSelectOption2?.setTextColor(Color.BLACK)
        tvSelectOption.setBackgroundResource(R.drawable.shape_submit_suggest_selected)
        tvUnSelectOption1.setBackgroundResource(R.drawable.shape_submit_suggest_normal)
        tvUnSelectOption2?.setBackgroundResource(R.drawable.shape_submit_suggest_normal)
    }

    /**
     * Maps each x index of the network chart, such as 0f or 1f, to a time label. The detail
     * observer fills it, and the formatter set up in initView reads it when the chart draws.
     */
    private val xValues = HashMap<Float, String>()
    /**
     * Holds the same kind of index-to-time labels for the top-five chart. The usage observer fills
     * it from list1.
     */
    private val xValuesTop5 = HashMap<Float, String>()
}
