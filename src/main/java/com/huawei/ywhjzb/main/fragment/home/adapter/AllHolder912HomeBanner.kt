/*
 * Fills the home screen's type-912 top section: a banner carousel whose pages can open a web view,
 * a notice pager that advances on a timer, a clock that refreshes every second, and a line chart
 * of per-date counts. bindData sets up the views and creates two self-reposting Runnables on the
 * shared mHandler. The attach listener in init clears that handler on detach and reposts the
 * stored Runnables on attach. xValues is filled in bindData and read by the chart's x-axis
 * formatter. setTime writes the day/hour/minute/second fields, or blanks them when no time is
 * given.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.graphics.Color
import android.os.Handler
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.common.ext.click
import com.common.ext.dp2px
import com.common.ext.invisible
import com.common.ext.visible
import com.common.utils.DateUtil
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.home.model.AllBeansData
import com.huawei.ywhjzb.mvvm.model.BannerBean
import com.huawei.ywhjzb.presenter.UserPresenter
import com.huawei.ywhjzb.tabAndPager.model.NoticeBean
import com.huawei.ywhjzb.widgets.MZBannerView
import com.huawei.ywhjzb.widgets.ViewPager2SlowScrollHelper
import com.jeremyliao.liveeventbus.LiveEventBus

//912桌面-轮播图
class AllHolder912HomeBanner(
    itemView: View
) : AllBaseHolder(itemView){

    /**
     * Shared by the notice and clock Runnables. It is created with Handler() only when notices or
     * sytjData arrive, so until then the attach listener has nothing to repost.
     */
    private var mHandler: Handler? = null
    /**
     * Used both as the delay between notice page changes and as the minimum gap the notice
     * Runnable checks against lastRunTime.
     */
    private val mNoticeChangeTime = 3000L
    private var mNoticeRunnable:Runnable?=null
    /**
     * Time of the last notice advance. A queued copy of the notice Runnable that fires within 3000
     * ms of this does nothing and is not reposted, so overlapping posts cannot advance the pager
     * twice in one interval.
     */
    private var lastRunTime = 0L
    /**
     * Maps a chart x position to its date label. Only even indices get an entry, so odd positions
     * show an empty label. Entries are only added or overwritten, never removed.
     */
    private val xValues = HashMap<Float, String>()
    private var mTimeRunnable:Runnable?=null

    init {
        // The notice and clock runnables stop while the row is off the window (recycled, or its
        // screen closed) and start again when it comes back.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removing before posting keeps a re-attach from queuing a second copy next to one
                // that is still pending.
                mNoticeRunnable?.let { mHandler?.removeCallbacks(it); mHandler?.postDelayed(it, mNoticeChangeTime) }
                mTimeRunnable?.let { mHandler?.removeCallbacks(it); mHandler?.postDelayed(it, 1000) }
            }

            override fun onViewDetachedFromWindow(v: View) {
                // A null token removes every pending callback and message on this handler, so both
                // Runnables stop until the next attach or bind.
                mHandler?.removeCallbacksAndMessages(null)
            }
        })
    }

    /**
     * The two click handlers and the chart styling run on every bind. Everything else runs only
     * for type 912.
     */
    override fun bindData(data: AllBeansData?){
        itemView.findViewById<View>(R.id.viewJdgk1).click{
            ARouter.getInstance().build("/ywhjzb/yunying/resourceList/HostListActivity")
                .withString("deptName", UserPresenter.deptName)
                .withString("applicationName", UserPresenter.appName)
                .navigation()
        }
        itemView.findViewById<View>(R.id.viewJdgk2).click{
            // Posts the list, possibly null, on this event key; whatever observes that key shows
            // the dialog.
            LiveEventBus.get<Any>("ShowHostLast7ChartDialog").post(data?.homeLast7Data)
        }

        // The chart is hidden on each bind and shown again only when there is a non-empty per-date
        // list, so an empty result leaves it hidden.
        itemView.findViewById<LineChart>(R.id.chart).invisible()
        itemView.findViewById<LineChart>(R.id.chart).apply {
            extraRightOffset = 25f
            extraLeftOffset=5f
            setNoDataText("暂无数据")
            description.isEnabled = false
            setDrawBorders(false)
            xAxis.setDrawAxisLine(false)
            xAxis.setDrawGridLines(false)
            xAxis.setGranularityEnabled(true)
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            // The value passed in is an x position; a position with no entry in xValues gets an
            // empty label.
            xAxis.valueFormatter = object : IndexAxisValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return xValues[value] ?: ""
                }
            }
            // Touch, drag and zoom are all off, so the chart only displays data.
            setTouchEnabled(false)
            isDragEnabled = false
            setScaleEnabled(false)
            setPinchZoom(false)
            axisLeft.isEnabled = true
            axisRight.isEnabled = false
            axisLeft.setDrawAxisLine(false)
            axisLeft.setDrawGridLines(true)
            axisLeft.axisLineColor = Color.parseColor("#585858")
            axisLeft.enableGridDashedLine(3.dp2px(), 1.dp2px(), 0f) //栅格线改为虚线
            legend.isEnabled = false
        }


        data?.let {
            if (data.type == 912) {
                val banner = itemView.findViewById<MZBannerView<BannerBean>>(R.id.banner).apply {
                    setIndicatorRes(
                        R.drawable.ywhjzb_shape_indicator_normal,
                        R.drawable.ywhjzb_shape_indicator_selected
                    )
                    // Position indexes data.bannerData. A page whose linkUrl is null or empty does
                    // nothing when clicked.
                    setBannerPageClickListener { view, position ->
                        //对应position的item控件的点击事件监听
                        if (!data.bannerData?.get(position)?.linkUrl.isNullOrEmpty()) {
                            ARouter.getInstance().build("/ywhjzb/utils/WebViewActivity")
                                .withString("kind", "RemoteUrl")
                                .withString("content", data.bannerData?.get(position)?.linkUrl)
                                .navigation()
                        }
                    }
                    setPages(data.bannerData) { BannerAdater() }
                    // Loops only with two or more pages; a null list counts as 0.
                    setCanLoop((data.bannerData?.size ?: 0) > 1)
                    start()
                }
                if(data.noticeData!=null&&data.noticeData!!.isNotEmpty()) {
                    itemView.findViewById<ViewPager2>(R.id.vpNotice).apply {
                        adapter = HomeNoticeAdapter(data.noticeData!!)
                    }
                    if(mHandler==null)
                        mHandler = Handler()
                    // With 3 notices the pager goes 0→1→2, then jumps back to 0 without animation.
                    // Other steps move forward one page with a 1000 ms scroll.
                    mNoticeRunnable = Runnable {
                        if (System.currentTimeMillis() - lastRunTime > mNoticeChangeTime) {
                            lastRunTime = System.currentTimeMillis()

                            if (itemView.findViewById<ViewPager2>(R.id.vpNotice).currentItem == data.noticeData!!.size - 1) {
                                ViewPager2SlowScrollHelper(
                                    itemView.findViewById(R.id.vpNotice),
                                    1000
                                ).setCurrentItem(0, false)
                            } else {
                                val  helper = ViewPager2SlowScrollHelper(itemView.findViewById(R.id.vpNotice), 1000)
                                itemView.findViewById<ViewPager2>(R.id.vpNotice).apply {
                                    currentItem += 1
                                    helper.setCurrentItem(
                                        currentItem
                                    )
                                }
                            }
                            // Reposts through the field, so the chain always continues with the
                            // Runnable from the latest bind.
                            mHandler!!.postDelayed(mNoticeRunnable!!,mNoticeChangeTime)
                        }

                    }
                    // Earlier posts are not removed here. The lastRunTime check inside the
                    // Runnable keeps overlapping chains from stacking.
                    mHandler!!.postDelayed(mNoticeRunnable!!,mNoticeChangeTime)
                } else if (!data.initLoad){
                    itemView.findViewById<ViewPager2>(R.id.vpNotice).apply {
                        adapter = HomeNoticeAdapter(listOf(NoticeBean(null, "暂无公告", null, null, null, null)))
                    }
                }
                // Drops the previous clock tick before a new one may be scheduled, so rebinding
                // does not run two clocks. If mTimeRunnable is set, mHandler was created with it,
                // so the !! holds.
                mTimeRunnable?.let { mHandler!!.removeCallbacks(it) }
                if (data.sytjData!=null){
                    setTime(itemView,data.sytjData!!.startTime)
                    itemView.findViewById<TextView>(R.id.tvCount1).text = data.sytjData!!.applicationHostCount.toString()
                    if(mHandler==null)
                        mHandler = Handler()
                    // Recomputes the fields from the same startTime every second and reposts
                    // itself through the field.
                    mTimeRunnable = Runnable {
                        setTime(itemView,data.sytjData!!.startTime)
                        mHandler!!.postDelayed(mTimeRunnable!!,1000L)
                    }
                    mHandler!!.postDelayed(mTimeRunnable!!, 1000L)
                }else if (data.initLoad){
                    setTime(itemView,null)
                    itemView.findViewById<TextView>(R.id.tvCount1).text = ""
                }

                if (data.homeLast7Data!=null&&data.homeLast7Data!!.isNotEmpty()){
                    val entries: MutableList<Entry> = mutableListOf()
                    var maxValue = 0f
                    // For 7 items, x runs from 0 to 6 with labels at 0, 2, 4 and 6. Each count
                    // becomes a point at its index; BarEntry is a subclass of Entry, so it fits
                    // the line data set.
                    for (idx in 0 .. (data.homeLast7Data!!.size-1)) {
                        if (idx %2==0) {
                            xValues[idx.toFloat()] = data.homeLast7Data!![idx].date
                        }
                        entries.add(BarEntry(idx.toFloat(), data.homeLast7Data!![idx].count.toFloat()))
                        maxValue = maxValue.coerceAtLeast(data.homeLast7Data!![idx].count.toFloat())
                    }
                    // Leaves 10 units of headroom above the largest count: a peak of 42 gives an
                    // axis top of 52, and all zeros give 10.
                    itemView.findViewById<LineChart>(R.id.chart).axisLeft.axisMaximum = maxValue+10f
                    val lineData = LineData()
                    val targetCpuDataSet = LineDataSet(entries, "")
                    targetCpuDataSet.color = Color.parseColor("#266bfb")
                    targetCpuDataSet.setCircleColor(Color.parseColor("#266bfb"))
                    targetCpuDataSet.setDrawCircles(true)
                    targetCpuDataSet.setDrawValues(false)
                    targetCpuDataSet.circleRadius = 1f
                    targetCpuDataSet.lineWidth = 2f
                    targetCpuDataSet.setDrawCircleHole(false)
                    targetCpuDataSet.setDrawFilled(true)
                    targetCpuDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
                    targetCpuDataSet.fillDrawable = itemView.resources.getDrawable(R.drawable.ywhjzb_line_chart_cpu_fill)
                    //添加到数据集
                    lineData.addDataSet(targetCpuDataSet)
                    itemView.findViewById<LineChart>(R.id.chart).visible()
                    itemView.findViewById<LineChart>(R.id.chart).data = lineData
                    itemView.findViewById<LineChart>(R.id.chart).invalidate()
                }


            }
        }
    }
    /**
     * Days are shown unpadded. Hours, minutes and seconds are padded to two digits, so 7 becomes
     * "07" while 12 stays "12". A null time blanks all four fields.
     */
    private fun setTime(container: View, time:Long?){
        time?.let {
            val days = DateUtil.getDays(time)
            val hours = DateUtil.getHours(time)
            val mins = DateUtil.getMins(time)
            val secs = DateUtil.getSecs(time)
            container.findViewById<TextView>(R.id.tvDay).text = days.toString()
            container.findViewById<TextView>(R.id.tvHour).text = if (hours<10){"0${hours}"}else{hours.toString()}
            container.findViewById<TextView>(R.id.tvMin).text = if (mins<10){"0${mins}"}else{mins.toString()}
            container.findViewById<TextView>(R.id.tvSec).text = if (secs<10){"0${secs}"}else{secs.toString()}

        }?:run{
            container.findViewById<TextView>(R.id.tvDay).text = ""
            container.findViewById<TextView>(R.id.tvHour).text = ""
            container.findViewById<TextView>(R.id.tvMin).text = ""
            container.findViewById<TextView>(R.id.tvSec).text = ""
        }
    }
}
