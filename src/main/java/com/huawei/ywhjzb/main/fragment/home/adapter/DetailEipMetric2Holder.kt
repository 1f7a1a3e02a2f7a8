/*
 * Renders one detail-list row that holds a line chart of two bandwidth-usage series, with a
 * day/hour selector and two tappable labels that show or hide each series. bindData resets the
 * label state and configures the chart through initChart. It then turns each metric item into one
 * point per series at x = list index and stores that index's time text in xValues, which both the
 * x-axis formatter and the marker view read. The two built data sets are kept in fields so that
 * showOrHideUsageData can later rebuild the chart's LineData from whichever series mHasIn and
 * mHasOut leave visible. Picking a time unit does not redraw anything here; it only posts the
 * chosen position on an event bus.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow
import android.widget.TextView
import com.common.ext.click
import com.common.ext.dp2px
import com.common.ext.getColorByResID
import com.common.ext.visible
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
import com.huawei.ywhjzb.main.fragment.home.model.DetailBeansData
import com.huawei.ywhjzb.widgets.HostDetailMarkerView
import com.jeremyliao.liveeventbus.LiveEventBus
import java.text.DecimalFormat

class DetailEipMetric2Holder(itemView: View) : DetailBaseHolder(itemView) {

    /**
     * Created on the first tap of the time-unit label and reused afterwards; each tap replaces its
     * adapter and item listener.
     */
    private val mPop by lazy { ListPopupWindow(itemView.context) }
    /**
     * Both are set only when bindData gets a non-empty list; showOrHideUsageData reads them and
     * relies on its early return while the chart has no data.
     */
    private lateinit var inDataSet: LineDataSet
    private lateinit var outDataSet: LineDataSet
    private var mNetUnit: String? = null
    /**
     * Maps each point's x position, which is its list index as a float, to that item's time text,
     * e.g. 0f to the first item's time; shared with the axis formatter and the marker view.
     */
    private val xValues: HashMap<Float, String?> = HashMap()
    /**
     * True while the series held in inDataSet is shown; toggled by the second label.
     */
    var mHasIn: Boolean = true
    /**
     * True while the series held in outDataSet is shown; toggled by the first label.
     */
    var mHasOut: Boolean = true


    override fun bindData(data: DetailBeansData?) {
        with(itemView) {
            val tvTimeUnit = findViewById<TextView>(R.id.tvTimeUnit)
            // A null data or any orderField other than 0 selects the hour label; 0 matches popup
            // position 0, the day option.
            if (data?.orderField == 0) {
                tvTimeUnit.text = "天"
            } else {
                tvTimeUnit.text = "小时"
            }
            tvTimeUnit.click {
                val ss = arrayOf("天", "小时")
                val adapter = ArrayAdapter(
                    tvTimeUnit.context,
                    R.layout.item_simple_textview,
                    ss
                )
                mPop.setAdapter(adapter)
                mPop.setOnItemClickListener { _, _, i, _ ->
                    tvTimeUnit.text = ss[i]
                    mPop.dismiss()
                    // Posts the picked position, 0 for day or 1 for hour; the chart itself is not
                    // rebuilt here.
                    LiveEventBus.get<Any>("ChangeEipMetric").post(i)
                }
                mPop.width = WindowManager.LayoutParams.WRAP_CONTENT
                mPop.height = WindowManager.LayoutParams.WRAP_CONTENT
                mPop.isModal = true
                mPop.setDropDownGravity(Gravity.END)
                mPop.anchorView = tvTimeUnit
                mPop.show()
            }
            findViewById<TextView>(R.id.tv1).click {
                showOrHideUsageData(1)
            }
            findViewById<TextView>(R.id.tv2).click {
                showOrHideUsageData(2)
            }
            val netChart = itemView.findViewById<LineChart>(R.id.chartNet)
            initChart(netChart)
            // Every bind starts with both series marked visible and both labels in their active
            // colors, matching the full LineData built below.
            resetLabelsAndIcons()
            // With a null or empty list the chart is cleared, so it shows the no-data text set in
            // initChart; the data-set fields keep whatever they held before.
            if (data?.eipMetricList.isNullOrEmpty()) {
                netChart.data = null
                netChart.invalidate()
                netChart.visible()
                return
            }
            val inEntries = ArrayList<Entry>()
            val outEntries = ArrayList<Entry>()
            mNetUnit = null
            // Each item becomes one point per series at x = i, so the x positions are 0, 1, 2 and
            // so on, and they line up with the keys written to xValues.
            for (i in 0..data?.eipMetricList!!.size - 1) {
                // mNetUnit is reset on every bind, so the first non-empty unit of this list is
                // used. The label changes only when that unit is non-empty.
                if (TextUtils.isEmpty(mNetUnit)) {
                    mNetUnit = data.eipMetricList[i].unit
                    if (mNetUnit != null && !TextUtils.isEmpty(mNetUnit)) {
                        findViewById<TextView>(R.id.tvUnit).text = mNetUnit
                    }
                }
                // BarEntry serves only as a plain x/y point here; LineDataSet accepts it as an
                // Entry.
                val inEntry = BarEntry(
                    i.toFloat(),
                    data.eipMetricList[i].upstreamBandwidthUsage
                )
                xValues.put(i.toFloat(), data.eipMetricList[i].time)
                inEntries.add(inEntry)
                val outEntry = BarEntry(
                    i.toFloat(),
                    data.eipMetricList[i].downstreamBandwidthUsage
                )
                outEntries.add(outEntry)
            }
            // The inbound series is drawn from the downstream usage, the outbound one from the upstream usage
            inDataSet = LineDataSet(outEntries, "入网带宽使用率").apply {
                color = Color.parseColor("#fa9841")
                setCircleColor(Color.parseColor("#fa9841"))
                setDrawCircles(true)
                setDrawValues(false)
                setCircleRadius(1f)
                lineWidth = 2f
                setDrawCircleHole(false)
                setDrawFilled(true)
                mode = LineDataSet.Mode.CUBIC_BEZIER
                fillDrawable = resources.getDrawable(R.drawable.ywhjzb_line_chart_cpu_fill)
            }
            outDataSet = LineDataSet(inEntries, "出网带宽使用率").apply {
                color = Color.parseColor("#a97af8")
                setCircleColor(Color.parseColor("#a97af8"))
                setDrawCircles(true)
                setDrawValues(false)
                setCircleRadius(1f)
                lineWidth = 2f
                setDrawCircleHole(false)
                setDrawFilled(true)
                mode = LineDataSet.Mode.CUBIC_BEZIER
                fillDrawable = resources.getDrawable(R.drawable.ywhjzb_line_chart_ram_fill)
            }
            // Added in then out; the toggle code rebuilds them in the reverse order.
            val d1 = LineData()
            d1.addDataSet(inDataSet)
            d1.addDataSet(outDataSet)
            netChart.data = d1
            netChart.invalidate()
            netChart.visible()
            netChart.animateXY(300, 300)
            // The marker is given the same xValues map that the axis formatter reads.
            val markerViewNet = HostDetailMarkerView(netChart.context, R.layout.custom_marker_view, null, xValues)
            markerViewNet.chartView = netChart
            netChart.marker = markerViewNet
        }
    }

    /**
     * Restores both labels and dots to the colors and icons used while a series is shown.
     */
    private fun resetLabelsAndIcons() {
        mHasIn = true
        mHasOut = true
        with(itemView) {
            findViewById<TextView>(R.id.tv1).setTextColor(getColorByResID(R.color.main_text_color))
            findViewById<View>(R.id.iv1).setBackgroundResource(R.drawable.ywhjzb_dot_cpu_max)
            findViewById<TextView>(R.id.tv2).setTextColor(getColorByResID(R.color.main_text_color))
            findViewById<View>(R.id.iv2).setBackgroundResource(R.drawable.ywhjzb_dot_ram_max)
        }
    }

    /**
     * Index 1 toggles the series in outDataSet through mHasOut, and index 2 toggles the one in
     * inDataSet through mHasIn. Hiding is refused while the chart has no data or only one data
     * set, so at least one line stays visible: with both shown, tapping label 1 hides out, and
     * then tapping label 2 returns early. Showing a hidden series has no such check.
     */
    private fun showOrHideUsageData(index: Int) {
        if (1 == index) {
            if (mHasOut) {
                if (itemView.findViewById<LineChart>(R.id.chartNet).lineData == null || itemView.findViewById<LineChart>(R.id.chartNet).lineData.dataSetCount == 1) {
                    return
                }
                itemView.findViewById<TextView>(R.id.tv1).setTextColor(getColorByResID(R.color.text_color_60646E))
                itemView.findViewById<View>(R.id.iv1).setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            } else {
                itemView.findViewById<TextView>(R.id.tv1).setTextColor(getColorByResID(R.color.main_text_color))
                itemView.findViewById<View>(R.id.iv1).setBackgroundResource(R.drawable.ywhjzb_dot_cpu_max)
            }
            mHasOut = !mHasOut
        } else if (2 == index) {
            if (mHasIn) {
                if (itemView.findViewById<LineChart>(R.id.chartNet).lineData == null || itemView.findViewById<LineChart>(R.id.chartNet).lineData.dataSetCount == 1) {
                    return
                }
                itemView.findViewById<TextView>(R.id.tv2).setTextColor(getColorByResID(R.color.text_color_60646E))
                itemView.findViewById<View>(R.id.iv2).setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            } else {
                itemView.findViewById<TextView>(R.id.tv2).setTextColor(getColorByResID(R.color.main_text_color))
                itemView.findViewById<View>(R.id.iv2).setBackgroundResource(R.drawable.ywhjzb_dot_ram_max)
            }
            mHasIn = !mHasIn
        }
        // A fresh LineData holds only the visible sets; the set objects are reused, so their
        // styling from bindData carries over.
        val data = LineData()
        if (mHasOut) {
            data.addDataSet(outDataSet)
        }
        if (mHasIn) {
            data.addDataSet(inDataSet)
        }
        itemView.findViewById<LineChart>(R.id.chartNet).data = data
        itemView.findViewById<LineChart>(R.id.chartNet).invalidate()
    }

    /**
     * Called on every bind, before any data is set.
     */
    private fun initChart(chartView: LineChart) {
        chartView.setNoDataText("暂无数据")
        chartView.description.isEnabled = false
        chartView.setDrawBorders(false)
        chartView.xAxis.setDrawAxisLine(false)
        chartView.xAxis.setDrawGridLines(false)
        chartView.xAxis.position = XAxis.XAxisPosition.BOTTOM
        // Axis values are looked up as exact float keys in xValues; a value with no entry, such as
        // a fractional position, gets an empty label.
        chartView.xAxis.valueFormatter = object : IndexAxisValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return xValues[value] ?: ""
            }
        }
        chartView.setTouchEnabled(true)
        chartView.isDragEnabled = true
        chartView.setScaleEnabled(false)
        chartView.setPinchZoom(true)
        chartView.axisLeft.isEnabled = true
        chartView.axisRight.isEnabled = false
        chartView.axisLeft.setDrawAxisLine(false)
        chartView.axisLeft.setDrawGridLines(true)
        chartView.axisLeft.axisLineColor = Color.parseColor("#585858")
        chartView.axisLeft.enableGridDashedLine(dp2px(3).toFloat(), dp2px(1).toFloat(), 0f)
        // The usage axis always starts at 0, whatever the data.
        chartView.axisLeft.axisMinimum = 0f
        chartView.axisLeft.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // Keeps at most two decimals and drops trailing zeros, e.g. 3.5 shows as "3.5" and
                // 12.0 as "12".
                val df = DecimalFormat("##.##")
                return df.format(value)
            }
        }
        chartView.legend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        chartView.legend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
        chartView.legend.setDrawInside(true)
        chartView.legend.form = Legend.LegendForm.CIRCLE
        chartView.legend.setStackSpace(200f)
        chartView.legend.xEntrySpace = 10f
        chartView.legend.yEntrySpace = 10f
        chartView.legend.isWordWrapEnabled = true
        chartView.legend.formToTextSpace = 10f
        // The built-in legend is turned off; the tv1/tv2 labels with their iv1/iv2 dots act as the
        // series toggles instead.
        chartView.legend.isEnabled = false
    }
}
