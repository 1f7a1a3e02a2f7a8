/*
 * Draws four disk throughput curves (read peak, read average, write peak, write average) from
 * uiBean.rdsUsageList on one line chart, and lets the user hide or show each curve by tapping its
 * label. bindData resets the toggle flags, builds the four LineDataSet fields and fills xValues,
 * which maps each point's index to its time text. showOrHideUsageData later rebuilds the chart
 * from those same fields, so it relies on bindData having built them first. Picking an entry in
 * the time-unit popup posts that entry's index on the "ChangeRdsUsage" LiveEventBus channel.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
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

class DetailRdsUsageRwHolder(itemView: View) : DetailBaseHolder(itemView) {
    /**
     * Assigned only in bindData's non-empty branch. showOrHideUsageData reads them only when the
     * chart already holds line data, which is true only after that branch has run.
     */
    private lateinit var readMaxDataSet: LineDataSet
    private lateinit var readAvgDataSet: LineDataSet
    private lateinit var writeMaxDataSet: LineDataSet
    private lateinit var writeAvgDataSet: LineDataSet

    override fun bindData(uiBean: DetailBeansData?){
        // orderField 0 shows "天" (day). Any other value, or a null bean, shows "小时" (hour).
        if (uiBean != null && uiBean.orderField == 0){
            itemView.findViewById<TextView>(R.id.tvTimeUnit).text = "天"
        }else{
            itemView.findViewById<TextView>(R.id.tvTimeUnit).text = "小时"
        }

        // The click listener is set again on every bind. Each click gives the shared mPop a new
        // adapter and a new item listener.
        itemView.findViewById<TextView>(R.id.tvTimeUnit).click {
            // The array order sets the posted index: 0 means "天" and 1 means "小时". This matches
            // orderField 0 being shown as "天" above.
            val ss = arrayOf("天","小时")
            val adapter = ArrayAdapter<String>(itemView.findViewById<TextView>(R.id.tvTimeUnit).context, R.layout.item_simple_textview, ss)
            mPop.setAdapter(adapter)
            //设置item点击监听
            mPop.setOnItemClickListener { parent, view, i, l ->
                itemView.findViewById<TextView>(R.id.tvTimeUnit).text = ss[i]
                mPop.dismiss()
                // Posts the picked position, 0 or 1, after the label has been updated and the
                // popup dismissed.
                LiveEventBus.get<Any>("ChangeRdsUsage").post(i)
            }
            mPop.width = ViewGroup.LayoutParams.WRAP_CONTENT
            mPop.height = ViewGroup.LayoutParams.WRAP_CONTENT
            mPop.isModal = true
            //设置Gravity
            mPop.setDropDownGravity(Gravity.END)
            //设置Anchor锚点
            mPop.anchorView = itemView.findViewById<TextView>(R.id.tvTimeUnit)
            //直接显示
            mPop.show()
        }

        // Label-to-curve mapping: tv1 is read peak (1), tv2 is write peak (2), tv4 is read average
        // (4) and tv5 is write average (5). No label uses position 3.
        itemView.findViewById<TextView>(R.id.tv1).click {
            showOrHideUsageData(1)
        }

        itemView.findViewById<TextView>(R.id.tv2).click {
            showOrHideUsageData(2)
        }

        itemView.findViewById<TextView>(R.id.tv4).click {
            showOrHideUsageData(4)
        }

        itemView.findViewById<TextView>(R.id.tv5).click {
            showOrHideUsageData(5)
        }
        val chartView = itemView.findViewById<LineChart>(R.id.chartNet)
        // Runs on every bind, so the axis formatters are installed again, each time reading the
        // same xValues map.
        initChart(chartView)
        // Sets all curves back to visible before the new data is drawn, so hide states do not
        // carry over from an earlier bind.
        resetLabelsAndIcons()
        // A null bean, a null list or an empty list clears the chart data. The chart then shows
        // the noDataText set in initChart.
        if (uiBean == null || uiBean.rdsUsageList == null || uiBean.rdsUsageList.isEmpty()) {
            chartView.data = null
            chartView.invalidate()
            chartView.visible()
        } else {
            val valuesReadMax = ArrayList<Entry>()
            val valuesReadAvg = ArrayList<Entry>()
            val valuesWriteMax = ArrayList<Entry>()
            val valuesWriteAvg = ArrayList<Entry>()
            //初始化数据
            var i: Int = 0
            // This test is the same as checking that the list is non-empty. The do-while then runs
            // once per item, so a list of 3 gives x positions 0, 1 and 2.
            if (uiBean.rdsUsageList.size - 1 >= 0) {
                do {
                    val index: Int = i++
                    xValues.put(index.toFloat(), uiBean.rdsUsageList[index].time)
                    // BarEntry extends Entry, so it can go in a LineDataSet. Each of the four
                    // lists gets one point per usage item at the same x.
                    valuesReadMax.add(BarEntry(index.toFloat(), uiBean.rdsUsageList[index].readThroughputUtil.toFloat()))
                    valuesReadAvg.add(BarEntry(index.toFloat(), uiBean.rdsUsageList[index].readThroughputAvgUtil.toFloat()))
                    valuesWriteMax.add(BarEntry(index.toFloat(), uiBean.rdsUsageList[index].writeThroughputUtil.toFloat()))
                    valuesWriteAvg.add(BarEntry(index.toFloat(), uiBean.rdsUsageList[index].writeThroughputAvgUtil.toFloat()))
                } while (i < uiBean.rdsUsageList.size)
            }
            //初始化set
            readMaxDataSet = LineDataSet(valuesReadMax, "磁盘读吞吐量峰值")
            // Each curve has its line and circle colour set to one value, hides point values, and
            // draws a filled cubic curve. The read curves share one fill drawable and the write
            // curves share another.
            readMaxDataSet.color = Color.parseColor("#fa9841")
            readMaxDataSet.setCircleColor(Color.parseColor("#fa9841"))
            readMaxDataSet.setDrawCircles(true)
            readMaxDataSet.setDrawValues(false)
            readMaxDataSet.circleRadius = 1f
            readMaxDataSet.lineWidth = 2f
            readMaxDataSet.setDrawCircleHole(false)
            readMaxDataSet.setDrawFilled(true)
            readMaxDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
            readMaxDataSet.fillDrawable = itemView.resources.getDrawable(R.drawable.ywhjzb_line_chart_cpu_fill)

            //初始化set
            readAvgDataSet = LineDataSet(valuesReadAvg, "磁盘读吞吐量均值")
            readAvgDataSet.color = Color.parseColor("#ffdc66")
            readAvgDataSet.setCircleColor(Color.parseColor("#ffdc66"))
            readAvgDataSet.setDrawCircles(true)
            readAvgDataSet.setDrawValues(false)
            readAvgDataSet.circleRadius = 1f
            readAvgDataSet.lineWidth = 2f
            readAvgDataSet.setDrawCircleHole(false)
            readAvgDataSet.setDrawFilled(true)
            readAvgDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
            readAvgDataSet.fillDrawable = itemView.resources.getDrawable(R.drawable.ywhjzb_line_chart_cpu_fill)

            //初始化set
            writeMaxDataSet = LineDataSet(valuesWriteMax, "磁盘写吞吐量峰值")
            writeMaxDataSet.color = Color.parseColor("#a97af8")
            writeMaxDataSet.setCircleColor(Color.parseColor("#a97af8"))
            writeMaxDataSet.setDrawCircles(true)
            writeMaxDataSet.setDrawValues(false)
            writeMaxDataSet.circleRadius = 1f
            writeMaxDataSet.lineWidth = 2f
            writeMaxDataSet.setDrawCircleHole(false)
            writeMaxDataSet.setDrawFilled(true)
            writeMaxDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
            writeMaxDataSet.fillDrawable = itemView.resources.getDrawable(R.drawable.ywhjzb_line_chart_ram_fill)

            writeAvgDataSet = LineDataSet(valuesWriteAvg, "磁盘写吞吐量均值")
            writeAvgDataSet.color = Color.parseColor("#d1b8fd")
            writeAvgDataSet.setCircleColor(Color.parseColor("#d1b8fd"))
            writeAvgDataSet.setDrawCircles(true)
            writeAvgDataSet.setDrawValues(false)
            writeAvgDataSet.circleRadius = 1f
            writeAvgDataSet.lineWidth = 2f
            writeAvgDataSet.setDrawCircleHole(false)
            writeAvgDataSet.setDrawFilled(true)
            writeAvgDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
            writeAvgDataSet.fillDrawable = itemView.resources.getDrawable(R.drawable.ywhjzb_line_chart_ram_fill)

            // The four sets are added in the same order that showOrHideUsageData uses when it
            // rebuilds, so the draw order stays the same after a toggle.
            val data = LineData()
            data.addDataSet(readMaxDataSet)
            data.addDataSet(readAvgDataSet)
            data.addDataSet(writeMaxDataSet)
            data.addDataSet(writeAvgDataSet)
            //显示结果
            chartView.data = data
            chartView.invalidate()
            chartView.visible()

            // Animates both axes for 300 ms each time the holder is bound with data.
            chartView.animateXY(300, 300)
            val markerView =
                HostDetailMarkerView(chartView.context, R.layout.custom_marker_view, null, xValues)
            markerView.chartView = chartView
            chartView.marker = markerView // 设置标记
        }
    }

    /**
     * Created once per holder the first time the unit label is clicked, then reused for later
     * clicks.
     */
    internal val mPop: ListPopupWindow by lazy {
        ListPopupWindow(itemView.context)
    }

    /**
     * Keys are whole-number floats (0f, 1f, …) matching the entry x positions set in bindData.
     */
    private val xValues = HashMap<Float, String>()

    /**
     * True means the curve is included when showOrHideUsageData rebuilds the chart. All four are
     * set back to true by resetLabelsAndIcons.
     */
    var mHasReadMax: Boolean = true
    var mHasReadAvg: Boolean = true
    var mHasWriteMax: Boolean = true
    var mHasWriteAvg: Boolean = true

    /**
     * Flips the flag for the tapped curve, greys out or restores that label and its dot, then
     * builds a new LineData from the flags. Hiding is refused when there is no line data or only
     * one set is left, so the last curve can never be hidden. For example, after three hides
     * dataSetCount is 1, so tapping the fourth label returns with nothing changed. Showing a curve
     * is never refused. An unknown position such as 3 only rebuilds the chart with the current
     * flags.
     */
    private fun showOrHideUsageData(position: Int){
        val chartView = itemView.findViewById<LineChart>(R.id.chartNet)
        if (1 == position){
            if (mHasReadMax) {
                // Returning here skips the flag flip as well, so the label colour and the chart
                // stay as they were.
                if (chartView.lineData == null ||chartView.lineData.dataSetCount == 1) {
                    return
                }
                itemView.findViewById<TextView>(R.id.tv1).setTextColor(getColorByResID(R.color.text_color_60646E))
                itemView.findViewById<View>(R.id.iv1).setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            }else {
                itemView.findViewById<TextView>(R.id.tv1).setTextColor(getColorByResID(R.color.main_text_color))
                itemView.findViewById<View>(R.id.iv1).setBackgroundResource(R.drawable.ywhjzb_dot_net_in_max)
            }
            mHasReadMax = !mHasReadMax
        } else if(2 == position){
            if (mHasWriteMax) {
                if (chartView.lineData == null ||chartView.lineData.dataSetCount == 1) {
                    return
                }
                itemView.findViewById<TextView>(R.id.tv2).setTextColor(getColorByResID(R.color.text_color_60646E))
                itemView.findViewById<View>(R.id.iv2).setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            }else{
                itemView.findViewById<TextView>(R.id.tv2).setTextColor(getColorByResID(R.color.main_text_color))
                itemView.findViewById<View>(R.id.iv2).setBackgroundResource(R.drawable.ywhjzb_dot_net_out_max)
            }
            mHasWriteMax = !mHasWriteMax
        }else if(4 == position) {
            if (mHasReadAvg) {
                if (chartView.lineData == null ||chartView.lineData.dataSetCount == 1) {
                    return
                }
                itemView.findViewById<TextView>(R.id.tv4).setTextColor(getColorByResID(R.color.text_color_60646E))
                itemView.findViewById<View>(R.id.iv4).setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            }else {
                itemView.findViewById<TextView>(R.id.tv4).setTextColor(getColorByResID(R.color.main_text_color))
                itemView.findViewById<View>(R.id.iv4).setBackgroundResource(R.drawable.ywhjzb_dot_net_in_average)
            }
            mHasReadAvg = !mHasReadAvg
        } else if(5 == position) {
            if (mHasWriteAvg) {
                if (chartView.lineData == null ||chartView.lineData.dataSetCount == 1) {
                    return
                }
                itemView.findViewById<TextView>(R.id.tv5).setTextColor(getColorByResID(R.color.text_color_60646E))
                itemView.findViewById<View>(R.id.iv5).setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            }else {
                itemView.findViewById<TextView>(R.id.tv5).setTextColor(getColorByResID(R.color.main_text_color))
                itemView.findViewById<View>(R.id.iv5).setBackgroundResource(R.drawable.ywhjzb_dot_net_out_average)
            }
            mHasWriteAvg = !mHasWriteAvg
        }

        // Reuses the dataset objects built in bindData instead of building new entries, so a
        // toggle keeps the same points and styling.
        val data = LineData()
        if (mHasReadMax){
            data.addDataSet(readMaxDataSet)
        }
        if (mHasReadAvg){
            data.addDataSet(readAvgDataSet)
        }
        if (mHasWriteMax){
            data.addDataSet(writeMaxDataSet)
        }
        if (mHasWriteAvg){
            data.addDataSet(writeAvgDataSet)
        }
        // Replacing the data and calling invalidate redraws the chart without playing the
        // bind-time animation again.
        chartView.data = data
        chartView.invalidate()

    }

    /**
     * Sets all four flags to true and gives every label its active text colour and its own
     * coloured dot, matching the full chart that bindData draws.
     */
    private fun resetLabelsAndIcons() {
        mHasReadMax = true
        mHasReadAvg = true
        mHasWriteMax = true
        mHasWriteAvg = true

        itemView.findViewById<TextView>(R.id.tv1).setTextColor(getColorByResID(R.color.main_text_color))
        itemView.findViewById<View>(R.id.iv1).setBackgroundResource(R.drawable.ywhjzb_dot_net_in_max)

        itemView.findViewById<TextView>(R.id.tv2).setTextColor(getColorByResID(R.color.main_text_color))
        itemView.findViewById<View>(R.id.iv2).setBackgroundResource(R.drawable.ywhjzb_dot_net_out_max)

        itemView.findViewById<TextView>(R.id.tv4).setTextColor(getColorByResID(R.color.main_text_color))
        itemView.findViewById<View>(R.id.iv4).setBackgroundResource(R.drawable.ywhjzb_dot_net_in_average)

        itemView.findViewById<TextView>(R.id.tv5).setTextColor(getColorByResID(R.color.main_text_color))
        itemView.findViewById<View>(R.id.iv5).setBackgroundResource(R.drawable.ywhjzb_dot_net_out_average)
    }

    /**
     * Sets up the chart's look and its axis formatters. It does not touch any data, so it can run
     * before the data is set or cleared.
     */
    private fun initChart(chartView: LineChart) {
        chartView.noDataText = "暂无数据"
        //数据描述
        chartView.description.isEnabled = false
        chartView.setDrawBorders(false)
        chartView.xAxis.setDrawAxisLine(false)
        chartView.xAxis.setDrawGridLines(false)
        chartView.xAxis.position = XAxis.XAxisPosition.BOTTOM

        //X坐标轴
        chartView.xAxis.valueFormatter = object : IndexAxisValueFormatter() {
            // The lookup needs an exact float key, so an axis value between points gives an empty
            // label. For example, 1.5f finds no key and returns "".
            override fun getFormattedValue(value: Float): String {
                val s = xValues[value]
                return if (null == s) {
                    ""
                } else {
                    s
                }
            }
        }

        //设置手势
        chartView.setTouchEnabled(true)
        chartView.isDragEnabled = true
        // Dragging stays on while scaling is turned off.
        chartView.setScaleEnabled(false)
        //如果false，x轴和y轴可以分别进行缩放
        chartView.setPinchZoom(true)

        //Y---左侧Y轴
        chartView.axisLeft.isEnabled = true
        chartView.axisRight.isEnabled = false
        chartView.axisLeft.setDrawAxisLine(false) //是否绘制轴线
        chartView.axisLeft.setDrawGridLines(true) //设置绘制刻度线
        chartView.axisLeft.axisLineColor = Color.parseColor("#585858")
        // Dashed grid lines on the left axis: 3 dp dashes, 1 dp gaps, phase 0.
        chartView.axisLeft.enableGridDashedLine(
            dp2px(3),
            dp2px(1),
            0f
        )
        // Fixing the minimum at 0 keeps the baseline at zero even when all values are positive.
        chartView.axisLeft.axisMinimum = 0f
        //自定义坐标格式
        chartView.axisLeft.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // Zero is written as "0". Other values show at most two decimals with no trailing
                // zeros, so 3.5 gives "3.5" and 12.0 gives "12".
                if (0f == value) return "0"
                val df = DecimalFormat("##.##")
                //decimal format用户指定的十进制格式的 value转化为String
                return df.format(value)
            }
        }

        //图例Legend
        chartView.legend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        chartView.legend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
        chartView.legend.setDrawInside(true)
        chartView.legend.form = Legend.LegendForm.CIRCLE
        chartView.legend.stackSpace = 200f
        chartView.legend.xEntrySpace = 10f
        chartView.legend.yEntrySpace = 10f
        chartView.legend.isWordWrapEnabled = true
        chartView.legend.formToTextSpace = 10f
        // The built-in legend is turned off, so the alignment and spacing settings above are not
        // drawn. The tv1/tv2/tv4/tv5 labels act as the legend and as the toggles.
        chartView.legend.isEnabled = false // 是否显示图例
    }

}
