/*
 * Binds one list item that charts IOPS usage from rdsUsageList as two lines, a peak series and an
 * average series, with a day/hour selector whose choice is posted on LiveEventBus. bindData builds
 * both data sets, keeps them in fields and fills xValues, which the x-axis formatter and the
 * marker view read to turn chart indices into time labels. The labels tv1 and tv2 toggle each
 * series through showOrHideUsageData, which rebuilds the chart from the stored sets and two
 * visibility flags. Those flags are set back to true by resetLabelsAndIcons on every bind.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.app.ActionBar
import android.graphics.Color
import android.view.Gravity
import android.view.View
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
import com.github.mikephil.charting.components.YAxis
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
 * Holder for the IOPS chart item; every bind reconfigures the chart and re-registers its click
 * handlers, so state from an earlier item is overwritten rather than merged.
 */
class DetailRdsUsageIopsHolder(itemView: View) :
    DetailBaseHolder(itemView) {
    /**
     * Created on the first tap of the time unit label and then reused by later taps and binds of
     * this holder.
     */
    private val mPop: ListPopupWindow by lazy {
        ListPopupWindow(
            itemView.context
        )
    }
    /**
     * Assigned only in bindData's non-empty branch, and read back by showOrHideUsageData when it
     * rebuilds the chart.
     */
    private lateinit var iopsMaxDataSet: LineDataSet
    private lateinit var iopsAvgDataSet: LineDataSet
    /**
     * Visibility flags for the peak and average series; true means the series is drawn and its
     * label and dot show the active style.
     */
    var mHasIopsMax = true
    var mHasIopsAvg = true
    /**
     * Maps an x position (the list index as a Float) to its time string; entries for index k are
     * written on each non-empty bind.
     */
    private val xValues = HashMap<Float, String>()

    override fun bindData(data: DetailBeansData?) {
        // Null data also lands in the else branch, because the safe call yields null, which is not
        // equal to 0.
        if (data?.orderField == 0) {
            itemView.findViewById<TextView>(R.id.tvTimeUnit).text = "天"
        } else {
            itemView.findViewById<TextView>(R.id.tvTimeUnit).text = "小时"
        }
        itemView.findViewById<TextView>(R.id.tvTimeUnit).click {
            val ss = arrayOf("天", "小时")
            val arrayAdapter =
                ArrayAdapter<String>(
                    itemView.findViewById<TextView>(R.id.tvTimeUnit).context,
                    R.layout.item_simple_textview, ss
                )
            mPop.setAdapter(arrayAdapter)
            // The position p is 0 for the day entry and 1 for the hour entry. It is posted
            // unchanged on the ChangeRdsUsage channel, so observers receive the index, not the
            // text.
            mPop.setOnItemClickListener { _, _, p, _ ->
                itemView.findViewById<TextView>(R.id.tvTimeUnit).text = ss[p]
                mPop.dismiss()
                LiveEventBus.get<Int>("ChangeRdsUsage").post(p)

            }
            mPop.width = ActionBar.LayoutParams.WRAP_CONTENT
            mPop.height = ActionBar.LayoutParams.WRAP_CONTENT
            mPop.isModal = true
            mPop.setDropDownGravity(Gravity.END)
            mPop.anchorView = itemView.findViewById<TextView>(R.id.tvTimeUnit)
            mPop.show()
        }

        itemView.findViewById<TextView>(R.id.tv1).click {
            showOrHideUsageData(1)
        }
        itemView.findViewById<TextView>(R.id.tv2).click {
            showOrHideUsageData(2)
        }
        // The chart is configured before data is set, so the formatters are installed when the
        // chart first draws the new data.
        initChart(itemView.findViewById(R.id.chartNet))
        // Restores both series to visible on every bind, matching the fresh LineData below, which
        // holds both sets.
        resetLabelsAndIcons()
        // With no usage rows the chart data is cleared, so the chart shows its noDataText. The
        // data set fields stay as they were and are not reassigned here.
        if (data?.rdsUsageList == null || data.rdsUsageList.size <= 0) {
            itemView.findViewById<LineChart>(R.id.chartNet).data = null
            itemView.findViewById<LineChart>(R.id.chartNet).invalidate()
            itemView.findViewById<LineChart>(R.id.chartNet).visible()
        } else {
            val networkInValues = arrayListOf<Entry>()
            val networkOutValues = arrayListOf<Entry>()
            // Each row becomes x = k. For example, three rows give points at x 0, 1 and 2, and
            // xValues maps 0f, 1f and 2f to those rows' time strings.
            for (k in 0..data.rdsUsageList.size - 1) {
                xValues[k.toFloat()] = data.rdsUsageList[k].time
                // BarEntry is passed where an Entry is expected; only its x and y values are used
                // by the line data set.
                networkInValues.add(BarEntry(k.toFloat(), data.rdsUsageList[k].iopsUtil))
                networkOutValues.add(BarEntry(k.toFloat(), data.rdsUsageList[k].iopsAvgUtil))
            }
            val networkInDataSet =
                LineDataSet(networkInValues, "IOPS峰值")
            networkInDataSet.color = Color.parseColor("#317af7")
            networkInDataSet.setCircleColor(Color.parseColor("#317af7"))
            networkInDataSet.setDrawCircles(true)
            networkInDataSet.setDrawValues(false)
            networkInDataSet.circleRadius = 1f
            networkInDataSet.lineWidth = 2f
            networkInDataSet.setDrawCircleHole(false)
            networkInDataSet.setDrawFilled(true)
            networkInDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
            networkInDataSet.fillDrawable =
                itemView.resources.getDrawable(R.drawable.ywhjzb_line_chart_cpu_fill)
            // Kept in a field so that a toggle can add this set back after it has been hidden.
            iopsMaxDataSet = networkInDataSet
            val networkOutDataSet =
                LineDataSet(networkOutValues, "IOPS均值")
            networkOutDataSet.color = Color.parseColor("#a3b8ff")
            networkOutDataSet.setCircleColor(Color.parseColor("#a3b8ff"))
            networkOutDataSet.setDrawCircles(true)
            networkOutDataSet.setDrawValues(false)
            networkOutDataSet.circleRadius = 1f
            networkOutDataSet.lineWidth = 2f
            networkOutDataSet.setDrawCircleHole(false)
            networkOutDataSet.setDrawFilled(true)
            networkOutDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
            networkOutDataSet.fillDrawable =
                itemView.resources.getDrawable(R.drawable.ywhjzb_line_chart_cpu_fill)
            iopsAvgDataSet = networkOutDataSet
            val lineData = LineData().apply {
                addDataSet(iopsMaxDataSet)
                addDataSet(iopsAvgDataSet)
            }
            itemView.findViewById<LineChart>(R.id.chartNet).data = lineData
            itemView.findViewById<LineChart>(R.id.chartNet).invalidate()
            itemView.findViewById<LineChart>(R.id.chartNet).visible()
            itemView.findViewById<LineChart>(R.id.chartNet).animateXY(300, 300)

            // The marker receives the same xValues map as the axis formatter, so both use the same
            // index-to-time lookup.
            HostDetailMarkerView(
                itemView.findViewById<LineChart>(R.id.chartNet).context,
                R.layout.custom_marker_view,
                null,
                xValues
            ).apply {
                chartView = itemView.findViewById<LineChart>(R.id.chartNet)
                itemView.findViewById<LineChart>(R.id.chartNet).marker = this
            }

        }


    }


    /**
     * Gives both labels and dots their active look and marks both series as shown.
     */
    private fun resetLabelsAndIcons() {
        mHasIopsMax = true
        mHasIopsAvg = true

        itemView.findViewById<TextView>(R.id.tv1).setTextColor(
            getColorByResID(R.color.main_text_color)
        )
        itemView.findViewById<View>(R.id.iv1).setBackgroundResource(R.drawable.ywhjzb_dot_cpu_max)
        itemView.findViewById<TextView>(R.id.tv2).setTextColor(
            getColorByResID(R.color.main_text_color)
        )
        itemView.findViewById<View>(R.id.iv2)
            .setBackgroundResource(R.drawable.ywhjzb_dot_cpu_average)


    }

    /**
     * Index 1 toggles the peak series and index 2 the average series. Any other index changes no
     * flag but still rebuilds the chart from the current flags.
     */
    private fun showOrHideUsageData(index: Int) {
        if (1 == index) {

            if (mHasIopsMax) {
                // Hiding is refused when there is no chart data or only one set is left, so at
                // least one series always stays on screen. For example, with the average already
                // hidden, tapping the peak label does nothing.
                if (itemView.findViewById<LineChart>(R.id.chartNet).getLineData() == null
                    || itemView.findViewById<LineChart>(R.id.chartNet).getLineData()
                        .getDataSetCount() == 1
                ) {
                    return
                }

                itemView.findViewById<TextView>(R.id.tv1).setTextColor(
                    getColorByResID(R.color.text_color_60646E)
                )
                itemView.findViewById<View>(R.id.iv1)
                    .setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            } else {
                itemView.findViewById<TextView>(R.id.tv1).setTextColor(
                    getColorByResID(R.color.main_text_color)
                )
                itemView.findViewById<View>(R.id.iv1)
                    .setBackgroundResource(R.drawable.ywhjzb_dot_cpu_max)
            }
            // The flag flips only after the guard passes, so a refused hide leaves the flag, the
            // label and the dot unchanged.
            mHasIopsMax = !mHasIopsMax


        } else if (2 == index) {
            if (mHasIopsAvg) {
                if (itemView.findViewById<LineChart>(R.id.chartNet).getLineData() == null
                    || itemView.findViewById<LineChart>(R.id.chartNet).getLineData()
                        .getDataSetCount() == 1
                ) {
                    return
                }

                itemView.findViewById<TextView>(R.id.tv2).setTextColor(
                    getColorByResID(R.color.text_color_60646E)
                )
                itemView.findViewById<View>(R.id.iv2)
                    .setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            } else {
                itemView.findViewById<TextView>(R.id.tv2).setTextColor(
                    getColorByResID(R.color.main_text_color)
                )
                itemView.findViewById<View>(R.id.iv2)
                    .setBackgroundResource(R.drawable.ywhjzb_dot_cpu_average)
            }
            mHasIopsAvg = !mHasIopsAvg


        }

        // The chart is rebuilt from scratch in a fixed order, peak first and then average, instead
        // of removing a set from the existing data.
        val lineData = LineData()


        if (mHasIopsMax) {
            lineData.addDataSet(iopsMaxDataSet)
        }

        if (mHasIopsAvg) {
            lineData.addDataSet(iopsAvgDataSet)
        }
        itemView.findViewById<LineChart>(R.id.chartNet).data = lineData
        itemView.findViewById<LineChart>(R.id.chartNet).invalidate()
    }


    private fun initChart(chartView: LineChart) {
        chartView.noDataText = "暂无数据"
        chartView.description.isEnabled = false
        chartView.setDrawBorders(false)
        chartView.xAxis.setDrawAxisLine(false)
        chartView.xAxis.setDrawGridLines(false)
        chartView.xAxis.position = XAxis.XAxisPosition.BOTTOM

        // The lookup is by exact float key, so any axis position that is not a whole-number index,
        // or that lies past the data, gets an empty label.
        chartView.xAxis.setValueFormatter(object : IndexAxisValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                if (xValues[value] == null) return ""
                return xValues[value]!!
            }
        })


        chartView.setTouchEnabled(true)
        chartView.setDragEnabled(true)
        // Scaling is turned off while dragging stays on.
        chartView.setScaleEnabled(false)
        chartView.setPinchZoom(true)

        val leftAxis: YAxis = chartView.axisLeft
        val rightAxis: YAxis = chartView.axisRight
        leftAxis.isEnabled = true
        rightAxis.isEnabled = false
        leftAxis.setDrawAxisLine(false)
        leftAxis.setDrawGridLines(true)
        leftAxis.axisLineColor = Color.parseColor("#585858")
        leftAxis.enableGridDashedLine(3.dp2px(), 1.dp2px(), 0f)
        // The y axis always starts at zero, whatever the data's minimum.
        leftAxis.axisMinimum = 0f
        leftAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // Zero is returned as "0" directly. Other values use up to two decimals with no
                // trailing zeros: 12.5 gives "12.5" and 7.0 gives "7".
                if (0f == value) return "0"
                val df = DecimalFormat("##.##")
                return df.format(value)
            }
        }


        val legend: Legend = chartView.legend
        legend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
        legend.setDrawInside(true) // 设置false的化，图标和文字在图表外
        legend.form = Legend.LegendForm.CIRCLE // 指定Legend的形状(正方形，圆形或线)
        legend.setStackSpace(200f)
        legend.xEntrySpace = 10f
        legend.yEntrySpace = 10f
        legend.setWordWrapEnabled(true)
        legend.formToTextSpace = 10f
        // The built-in legend is switched off at the end, so the settings above have no visible
        // effect. The tv1/iv1 and tv2/iv2 views act as the legend instead.
        legend.isEnabled = false


    }
}
