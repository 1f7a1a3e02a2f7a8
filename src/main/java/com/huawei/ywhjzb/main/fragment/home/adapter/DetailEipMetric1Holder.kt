/*
 * Draws a two-series bandwidth line chart inside a list item view holder and lets the user hide
 * either series or switch the time unit. bindData sets up the chart and resets both series to
 * visible. It then turns each element of eipMetricList into an x index with a time label and two y
 * values, and keeps the two resulting LineDataSets in fields. Taps on tv1 and tv2 flip mHasOut and
 * mHasIn, and showOrHideUsageData rebuilds the chart's LineData from whichever stored sets are
 * still flagged visible. The time unit popup does not reload the chart itself; it only posts the
 * chosen index on the "ChangeEipMetric" event bus channel. xValues is shared by the x axis
 * formatter and the marker view, so both show the same time labels.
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

/**
 * Des:EIP监控显示
 */
open class DetailEipMetric1Holder(itemView: View) : DetailBaseHolder(itemView) {
    /**
     * Unit of the first metric element whose unit is non-null; it is reset to null on each bind so
     * the loop can pick it up again.
     */
    private var mNetUnit: String? = null
    /**
     * Visibility flags for the two series: mHasOut follows the tv1/iv1 label and mHasIn follows
     * the tv2/iv2 label.
     */
    var mHasIn = true
    var mHasOut = true
    /**
     * One popup per holder, created on the first tap of the time unit and reused after that; its
     * adapter and click listener are replaced on every tap.
     */
    internal val mPop: ListPopupWindow by lazy {
        ListPopupWindow(
            itemView.context
        )
    }
    /**
     * Maps each point's x index (0f, 1f, 2f, …) to its time string.
     */
    private val xValues = HashMap<Float, String>()

    /**
     * Both sets are assigned only when bindData gets a non-empty list; showOrHideUsageData reads
     * them to rebuild the chart.
     */
    private lateinit var inDataSet: LineDataSet //入网带宽
    private lateinit var outDataSet: LineDataSet //出网带宽
    override fun bindData(data: DetailBeansData?) {
        itemView.run {
            // An orderField of 0 shows 天, and anything else, including null data, shows 小时, which
            // matches popup positions 0 and 1.
            if (data != null && data.orderField == 0) {
                findViewById<TextView>(R.id.tvTimeUnit).text = "天"
            } else {
                findViewById<TextView>(R.id.tvTimeUnit).text = "小时"
            }
            findViewById<TextView>(R.id.tvTimeUnit).click {
                val s = arrayOf("天", "小时")
                val adapter = ArrayAdapter(
                    findViewById<TextView>(R.id.tvTimeUnit).context,
                    R.layout.item_simple_textview,
                    s
                )
                mPop.setAdapter(adapter)
                mPop.setOnItemClickListener { parent, view, position, id ->
                    findViewById<TextView>(R.id.tvTimeUnit).text = s[position]
                    mPop.dismiss()
                    // Posts the popup position, 0 for 天 and 1 for 小时, so a listener elsewhere can
                    // request data for that unit; this holder's chart is not changed here.
                    LiveEventBus.get<Any>("ChangeEipMetric").post(position)
                }
                mPop.setWidth(WindowManager.LayoutParams.WRAP_CONTENT)
                mPop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                mPop.setModal(true)
                mPop.setDropDownGravity(Gravity.END)
                mPop.setAnchorView(findViewById<TextView>(R.id.tvTimeUnit))
                mPop.show()
            }

            findViewById<TextView>(R.id.tv1).click {
                showOrHideUsageData(1)
            }
            findViewById<TextView>(R.id.tv2).click {
                showOrHideUsageData(2)
            }
            // initChart runs on every bind and reapplies the axis settings and formatters to the
            // same chart.
            initChart(findViewById<com.github.mikephil.charting.charts.LineChart>(R.id.chartNet))
            // Both series are drawn after a bind, so the flags and label colours must be set back
            // to match.
            resetLabelsAndIcons()

            val eipMetricList = data?.eipMetricList
            if (eipMetricList != null && eipMetricList.isNotEmpty()) {
                val yInVals1 = ArrayList<Entry>()
                val yOutVals1 = ArrayList<Entry>()
                mNetUnit = null
                // Example: three elements give x values 0f, 1f and 2f, with their times stored in
                // xValues. mNetUnit comes from element 0 unless that unit is null, in which case
                // later elements are tried. A non-null but empty unit ends the search without
                // changing tvUnit.
                for (i in 0..eipMetricList.size - 1) {
                    if (mNetUnit == null) {
                        mNetUnit = eipMetricList[i].unit
                        if (!TextUtils.isEmpty(mNetUnit)) {
                            findViewById<TextView>(R.id.tvUnit).text = mNetUnit
                        }
                    }
                    xValues.put(i.toFloat(), eipMetricList[i].time)
                    yInVals1.add(BarEntry(i.toFloat(), eipMetricList[i].upstreamBandwidth))
                    yOutVals1.add(BarEntry(i.toFloat(), eipMetricList[i].downstreamBandwidth))
                }
                //入网带宽
                inDataSet =
                    LineDataSet(yOutVals1, "入网带宽").apply {
                        color = Color.parseColor("#fa9841")
                        setCircleColor(Color.parseColor("#fa9841"))
                        setDrawCircles(true)
                        setDrawValues(false)
                        setCircleRadius(1f)
                        lineWidth = 2f
                        setDrawCircleHole(false)
                        setDrawFilled(true)
                        mode = LineDataSet.Mode.CUBIC_BEZIER
                        fillDrawable =
                            resources.getDrawable(R.drawable.ywhjzb_line_chart_cpu_fill)
                    }
                //出网带宽
                outDataSet =
                    LineDataSet(yInVals1, "出网带宽").apply {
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
                // Both sets are added here, so dataSetCount is 2 right after a bind.
                val lineData = LineData().apply {
                    addDataSet(inDataSet)
                    addDataSet(outDataSet)
                }
                findViewById<LineChart>(R.id.chartNet).data = lineData
                findViewById<LineChart>(R.id.chartNet).invalidate()
                findViewById<LineChart>(R.id.chartNet).visible()
                // Animates both axes, 300 ms each.
                findViewById<LineChart>(R.id.chartNet).animateXY(300, 300)
                // The marker receives the same xValues map, so a tapped point's label matches the
                // x axis text.
                val customMarkerView = HostDetailMarkerView(
                    findViewById<LineChart>(R.id.chartNet).context, R.layout.custom_marker_view,
                    null,
                    xValues
                )
                customMarkerView.setChartView(findViewById<LineChart>(R.id.chartNet))
                findViewById<LineChart>(R.id.chartNet).marker = customMarkerView
            } else {
                // With no list, the chart data is cleared and the chart shows the "暂无数据" text set
                // in initChart. Because the flags were just reset to true, taps on tv1 or tv2 then
                // reach the null lineData check and return early.
                findViewById<LineChart>(R.id.chartNet).data = null
                findViewById<LineChart>(R.id.chartNet).invalidate()
                findViewById<LineChart>(R.id.chartNet).visible()
            }

        }

    }

    /**
     * 重置标签状态
     */
    private fun resetLabelsAndIcons() {
        mHasIn = true
        mHasOut = true
        itemView.run {
            findViewById<TextView>(R.id.tv1).setTextColor(getColorByResID(R.color.main_text_color))
            findViewById<View>(R.id.iv1).setBackgroundResource(R.drawable.ywhjzb_dot_cpu_max)
            findViewById<TextView>(R.id.tv2).setTextColor(getColorByResID(R.color.main_text_color))
            findViewById<View>(R.id.iv2).setBackgroundResource(R.drawable.ywhjzb_dot_ram_max)
        }
    }

    /**
     * Index 1 toggles the series tied to mHasOut and index 2 the one tied to mHasIn. Any other
     * value skips both branches and just rebuilds the chart from the current flags.
     */
    private fun showOrHideUsageData(index: Int) {
        if (1 == index) {
            if (mHasOut) {
                //已显示状态
                val lineData = itemView.findViewById<LineChart>(R.id.chartNet).lineData
                //没有数据或只剩一条曲线时无法隐藏
                if (lineData == null || lineData.dataSetCount == 1) {
                    // Example: both lines are shown (count 2), and a tap on tv1 leaves one set. A
                    // tap on tv2 now returns here, and tv2 stays highlighted until tv1 is tapped
                    // again.
                    return
                }
                itemView.findViewById<TextView>(R.id.tv1).setTextColor(getColorByResID(R.color.text_color_60646E))
                itemView.findViewById<View>(R.id.iv1).setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            } else {
                itemView.findViewById<TextView>(R.id.tv1).setTextColor(getColorByResID(R.color.main_text_color))
                itemView.findViewById<View>(R.id.iv1).setBackgroundResource(R.drawable.ywhjzb_dot_cpu_max)
            }
            // The flag flips only after the guard passes, so a refused hide leaves the flag and
            // label colours unchanged.
            mHasOut = !mHasOut
        } else if (2 == index) {
            if (mHasIn) {
                //已显示状态
                val lineData = itemView.findViewById<LineChart>(R.id.chartNet).lineData
                //没有数据或只剩一条曲线时无法隐藏
                if (lineData == null || lineData.dataSetCount == 1) {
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
        // A fresh LineData is built from the stored sets each time, adding outDataSet before
        // inDataSet, the reverse of the order used in bindData.
        val lineData = LineData()

        if (mHasOut) {
            lineData.addDataSet(outDataSet)
        }
        if (mHasIn) {
            lineData.addDataSet(inDataSet)
        }
        itemView.findViewById<LineChart>(R.id.chartNet).data = lineData
        itemView.findViewById<LineChart>(R.id.chartNet).invalidate()
    }

    /**
     * 初始化报表
     */
    private fun initChart(chartView: LineChart) {
        //设置暂无数据时显示的提示文字
        chartView.setNoDataText("暂无数据")
        chartView.description.isEnabled = false

        chartView.setDrawBorders(false)
        chartView.xAxis.setDrawAxisLine(false)
        chartView.xAxis.setDrawGridLines(false)

        chartView.xAxis.position = XAxis.XAxisPosition.BOTTOM
        // The label is looked up by the exact float x value; an index with no entry shows an empty
        // string.
        chartView.xAxis.setValueFormatter(object : IndexAxisValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return xValues[value] ?: ""
            }
        })
        chartView.setTouchEnabled(true)
        chartView.setDragEnabled(true)
        chartView.setScaleEnabled(false)
        // 设置在Y轴和X轴都可以缩放
        chartView.setPinchZoom(true)
        chartView.axisLeft.setEnabled(true)
        chartView.axisRight.setEnabled(false)
        chartView.axisLeft.setDrawAxisLine(false)
        // 网格线
        chartView.axisLeft.setDrawGridLines(true)

        chartView.axisLeft.setAxisLineColor(Color.parseColor("#585858"))
        chartView.axisLeft.enableGridDashedLine(3.dp2px().toFloat(), 1.dp2px().toFloat(), 0f)
        // The y axis always starts at zero, whatever the data.
        chartView.axisLeft.axisMinimum = 0f

        // With labels at least 0.1 apart and the "##.##" pattern below, 1.234 prints as "1.23" and
        // 0.5 prints as "0.5".
        chartView.axisLeft.setGranularity(0.1f) //左坐标标值间隔
        chartView.axisLeft.setValueFormatter(object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // A new DecimalFormat is created for every label that is drawn.
                return DecimalFormat("##.##").format(value.toDouble())
            }
        })

        //这里是隐藏颜色分组的说明文字
        chartView.legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP)
        chartView.legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER)
        chartView.legend.setDrawInside(true)
        chartView.legend.setForm(Legend.LegendForm.CIRCLE)
        chartView.legend.setStackSpace(200f)
        chartView.legend.setXEntrySpace(10f)
        chartView.legend.setYEntrySpace(10f)
        chartView.legend.isWordWrapEnabled = true
        chartView.legend.setFormToTextSpace(10f)
        // The built-in legend is hidden, so series visibility is changed only through the tv1 and
        // tv2 labels.
        chartView.legend.isEnabled = false
    }


}
