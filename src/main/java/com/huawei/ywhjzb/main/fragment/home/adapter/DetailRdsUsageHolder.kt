/*
 * Turns the samples in `rdsUsageList` into a six-series line chart of peak and average CPU, memory
 * and storage usage, one x position per sample. `bindData` sets the time-unit label, wires its
 * picker and the six label taps, and configures the chart through `initChart`. It then turns all
 * six series back on through `resetLabelsAndIcons` and stores the six data sets in fields. A later
 * tap on a label goes to `showOrHideUsageData`, which flips one flag, restyles that label and dot,
 * and rebuilds the chart data from the stored sets. `xValues` is shared by the x-axis formatter
 * and the marker view to map x positions back to sample times.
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

class DetailRdsUsageHolder(itemView: View) : DetailBaseHolder(itemView) {
    /**
     * One popup per holder, created on the first tap of the time-unit label and reused afterwards;
     * its adapter and item listener are replaced on every tap.
     */
    private val mPop: ListPopupWindow by lazy { ListPopupWindow(itemView.context) }
    /**
     * Maps each x position (the sample index as a Float) to that sample's time string. `bindData`
     * writes keys 0 to n-1 for an n-sample list, and the x-axis formatter and the marker view read
     * them.
     */
    private val xValues: HashMap<Float, String> = HashMap<Float, String>()

    /**
     * These six sets are assigned only in the non-empty branch of `bindData`.
     * `showOrHideUsageData` reuses them, so hiding and showing a series keeps its styling and
     * entries without rebuilding them.
     */
    private lateinit var cpuMaxDataSet:LineDataSet
    private lateinit var cpuAvgDataSet:LineDataSet
    private lateinit var ramMaxDataSet:LineDataSet
    private lateinit var ramAvgDataSet:LineDataSet
    private lateinit var diskMaxDataSet:LineDataSet
    private lateinit var diskAvgDataSet:LineDataSet
    /**
     * Visibility flags, true when the matching series is on the chart. `resetLabelsAndIcons` sets
     * all six back to true on every bind, and `showOrHideUsageData` flips them one at a time.
     */
    var mHasCpuMax = true
    var mHasCpuAvg = true
    var mHasRamMax = true
    var mHasRamAvg = true
    var mHasDiskMax = true
    var mHasDiskAvg = true

    /**
     * Runs on every bind, so the click listeners and chart setup are reapplied each time. A null
     * `data` falls into the `else` branch below, because null is not equal to 0, and so shows
     * "小时".
     */
    override fun bindData(data: DetailBeansData?) {
        if(data?.orderField == 0){
            itemView.findViewById<TextView>(R.id.tvTimeUnit).text = "天"
        } else {
            itemView.findViewById<TextView>(R.id.tvTimeUnit).text = "小时"
        }
        // Each tap rebuilds a two-item menu anchored to the label, shown at the end edge and sized
        // to its content.
        itemView.findViewById<TextView>(R.id.tvTimeUnit).click {
            val ss = arrayOf("天", "小时")
            val adapter = ArrayAdapter(
                itemView.findViewById<TextView>(R.id.tvTimeUnit).context,
                R.layout.item_simple_textview,
                ss
            )
            mPop.setAdapter(adapter)
            // The position `i` is posted on the event bus: 0 for "天" and 1 for "小时". This is the
            // same 0-for-"天" convention `orderField` is read with above. The label text is updated
            // locally before the post.
            mPop.setOnItemClickListener { _, _, i, _ ->
                itemView.findViewById<TextView>(R.id.tvTimeUnit).text = ss[i]
                mPop.dismiss()
                LiveEventBus.get<Int>("ChangeRdsUsage").post(i)

            }
            mPop.width = ViewGroup.LayoutParams.WRAP_CONTENT
            mPop.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // A modal popup takes touch focus, so a tap outside dismisses it instead of reaching
            // the row.
            mPop.isModal = true
            mPop.setDropDownGravity(Gravity.END)
            mPop.anchorView = itemView.findViewById<TextView>(R.id.tvTimeUnit)
            mPop.show()
        }

        // Label-to-series mapping: tv1 is CPU peak, tv2 memory peak, tv3 storage peak, tv4 CPU
        // average, tv5 memory average and tv6 storage average. This differs from the order in
        // which the sets are added to `LineData`.
        itemView.findViewById<TextView>(R.id.tv1).click {
            showOrHideUsageData(1)
        }
        itemView.findViewById<TextView>(R.id.tv2).click {
            showOrHideUsageData(2)
        }
        itemView.findViewById<TextView>(R.id.tv3).click {
            showOrHideUsageData(3)
        }
        itemView.findViewById<TextView>(R.id.tv4).click {
            showOrHideUsageData(4)
        }
        itemView.findViewById<TextView>(R.id.tv5).click {
            showOrHideUsageData(5)
        }
        itemView.findViewById<TextView>(R.id.tv6).click {
            showOrHideUsageData(6)
        }
        // Called before the data is set, so the formatters that read `xValues` are in place when
        // the chart draws.
        initChart(itemView.findViewById<LineChart>(R.id.chartNet))

        // A fresh bind always starts with all six series visible. The new `LineData` below holds
        // all six sets, which keeps the flags and the chart in step.
        resetLabelsAndIcons()
        // True both when `data` is null and when the list is null or empty. Clearing the data
        // makes the chart draw its no-data text "暂无数据" from `initChart`, and the data-set fields
        // are left as they were.
        if(data?.rdsUsageList.isNullOrEmpty()){
            itemView.findViewById<LineChart>(R.id.chartNet).data = null
            itemView.findViewById<LineChart>(R.id.chartNet).invalidate()
            itemView.findViewById<LineChart>(R.id.chartNet).visible()
        }else{
            val values1: ArrayList<Entry> = ArrayList<Entry>()
            val values2: ArrayList<Entry> = ArrayList<Entry>()
            val values3: ArrayList<Entry> = ArrayList<Entry>()
            val values4: ArrayList<Entry> = ArrayList<Entry>()
            val values5: ArrayList<Entry> = ArrayList<Entry>()
            val values6: ArrayList<Entry> = ArrayList<Entry>()
            // The x value is the list index, not a time. For three samples the entries sit at x =
            // 0, 1 and 2, and `xValues` becomes {0f→time0, 1f→time1, 2f→time2}. `BarEntry` is a
            // subclass of `Entry`, so these fit the line data sets.
            for (index in 0 until data!!.rdsUsageList!!.size) {
                xValues[index.toFloat()] = data.rdsUsageList!![index].time
                values1.add(BarEntry(index.toFloat(), data.rdsUsageList!![index].cpuUtil))
                values2.add(BarEntry(index.toFloat(), data.rdsUsageList!![index].cpuAvgUtil))
                values3.add(BarEntry(index.toFloat(), data.rdsUsageList!![index].memUtil))
                values4.add(BarEntry(index.toFloat(), data.rdsUsageList!![index].memAvgUtil))
                values5.add(BarEntry(index.toFloat(), data.rdsUsageList!![index].diskMaxUsage))
                values6.add(BarEntry(index.toFloat(), data.rdsUsageList!![index].diskAvgUsage))
            }


            // Every set hides its value labels, draws 1-radius dots and a 2-width cubic line, and
            // fills the area below with a drawable. The peak and average sets of one metric share
            // a fill drawable and differ only in line colour.
            cpuMaxDataSet = LineDataSet(values1, "CPU使用率峰值").apply {
                color = Color.parseColor("#317af7")
                setCircleColor(Color.parseColor("#317af7"))
                setDrawCircles(true)
                setDrawValues(false)
                circleRadius = 1f
                lineWidth = 2.0f
                setDrawCircleHole(false)
                setDrawFilled(true)
                mode = LineDataSet.Mode.CUBIC_BEZIER
                fillDrawable = itemView.resources.getDrawable(R.drawable.ywhjzb_line_chart_cpu_fill)
            }
            cpuAvgDataSet =  LineDataSet(values2, "CPU使用率均值").apply {
                color = Color.parseColor("#a3b8ff")
                setCircleColor(Color.parseColor("#a3b8ff"))
                setDrawCircles(true)
                setDrawValues(false)
                circleRadius = 1f
                lineWidth = 2.0f
                setDrawCircleHole(false)
                setDrawFilled(true)
                mode = LineDataSet.Mode.CUBIC_BEZIER
                fillDrawable = itemView.resources.getDrawable(R.drawable.ywhjzb_line_chart_cpu_fill)
            }
            ramMaxDataSet =  LineDataSet(values3, "内存使用率峰值").apply {
                color = Color.parseColor("#f66f6a")
                setCircleColor(Color.parseColor("#f66f6a"))
                setDrawCircles(true)
                setDrawValues(false)
                circleRadius = 1f
                lineWidth = 2.0f
                setDrawCircleHole(false)
                setDrawFilled(true)
                mode = LineDataSet.Mode.CUBIC_BEZIER
                fillDrawable = itemView.resources.getDrawable(R.drawable.ywhjzb_line_chart_ram_fill)
            }
            ramAvgDataSet =  LineDataSet(values4, "内存使用率均值").apply {
                color = Color.parseColor("#fcc7cc")
                setCircleColor(Color.parseColor("#fcc7cc"))
                setDrawCircles(true)
                setDrawValues(false)
                circleRadius = 1f
                lineWidth = 2.0f
                setDrawCircleHole(false)
                setDrawFilled(true)
                mode = LineDataSet.Mode.CUBIC_BEZIER
                fillDrawable = itemView.resources.getDrawable(R.drawable.ywhjzb_line_chart_ram_fill)
            }
            // Unlike the CPU and memory sets, the two storage sets draw a white circle hole with
            // radius 6.
            diskMaxDataSet =  LineDataSet(values5, "存储使用率峰值").apply {
                color = Color.parseColor("#50d4ab")
                setCircleColor(Color.parseColor("#50d4ab"))
                setDrawCircles(true)
                setDrawValues(false)
                circleRadius = 1f
                lineWidth = 2.0f
                setDrawCircleHole(true)
                circleHoleRadius = 6f
                circleHoleColor = Color.WHITE
                setDrawFilled(true)
                mode = LineDataSet.Mode.CUBIC_BEZIER
                fillDrawable = itemView.resources.getDrawable(R.drawable.ywhjzb_line_chart_rom_fill)
            }
            diskAvgDataSet =  LineDataSet(values6, "存储使用率均值").apply {
                color = Color.parseColor("#c5f2a7")
                setCircleColor(Color.parseColor("#c5f2a7"))
                setDrawCircles(true)
                setDrawValues(false)
                circleRadius = 1f
                lineWidth = 2.0f
                setDrawCircleHole(true)
                circleHoleRadius = 6f
                circleHoleColor = Color.WHITE
                setDrawFilled(true)
                mode = LineDataSet.Mode.CUBIC_BEZIER
                fillDrawable = itemView.resources.getDrawable(R.drawable.ywhjzb_line_chart_rom_fill)
            }

            // All six sets are added here because `resetLabelsAndIcons` has just set every flag to
            // true.
            val lineData = LineData()
            lineData.addDataSet(cpuMaxDataSet)
            lineData.addDataSet(cpuAvgDataSet)
            lineData.addDataSet(ramMaxDataSet)
            lineData.addDataSet(ramAvgDataSet)
            lineData.addDataSet(diskMaxDataSet)
            lineData.addDataSet(diskAvgDataSet)
            itemView.findViewById<LineChart>(R.id.chartNet).data = lineData
            itemView.findViewById<LineChart>(R.id.chartNet).invalidate()
            itemView.findViewById<LineChart>(R.id.chartNet).visible()
            // Animates both axes over 300 ms each on every bind that has data.
            itemView.findViewById<LineChart>(R.id.chartNet).animateXY(300, 300)
            // The marker view receives the chart's context and layout, a "%" string and the shared
            // `xValues` map. Because it holds the map itself, later writes to `xValues` are
            // visible to it.
            val mv =
                HostDetailMarkerView(
                    itemView.findViewById<LineChart>(R.id.chartNet).context, R.layout.custom_marker_view, "%",
                    xValues
                )
            // Gives the marker the chart to use for its bounds.
            mv.setChartView(itemView.findViewById<LineChart>(R.id.chartNet)) // For bounds control
            itemView.findViewById<LineChart>(R.id.chartNet).marker = mv // Set the marker to the chart
        }
    }
    /**
     * 重置标签和图示
     */
    private fun resetLabelsAndIcons() {
        // Restores all six flags, then all six labels and dots to their shown style. The dot
        // drawables follow the tv/iv mapping noted in `bindData`, not the order of the data sets.
        mHasCpuMax = true
        mHasCpuAvg = true
        mHasRamMax = true
        mHasRamAvg = true
        mHasDiskMax = true
        mHasDiskAvg = true

        itemView.findViewById<TextView>(R.id.tv1).setTextColor(getColorByResID(R.color.main_text_color))
        itemView.findViewById<View>(R.id.iv1).setBackgroundResource(R.drawable.ywhjzb_dot_cpu_max)

        itemView.findViewById<TextView>(R.id.tv2).setTextColor(getColorByResID(R.color.main_text_color))
        itemView.findViewById<View>(R.id.iv2).setBackgroundResource(R.drawable.ywhjzb_dot_ram_max)

        itemView.findViewById<TextView>(R.id.tv3).setTextColor(getColorByResID(R.color.main_text_color))
        itemView.findViewById<View>(R.id.iv3).setBackgroundResource(R.drawable.ywhjzb_dot_rom_max)

        itemView.findViewById<TextView>(R.id.tv4).setTextColor(getColorByResID(R.color.main_text_color))
        itemView.findViewById<View>(R.id.iv4).setBackgroundResource(R.drawable.ywhjzb_dot_cpu_average)

        itemView.findViewById<TextView>(R.id.tv5).setTextColor(getColorByResID(R.color.main_text_color))
        itemView.findViewById<View>(R.id.iv5).setBackgroundResource(R.drawable.ywhjzb_dot_ram_average)

        itemView.findViewById<TextView>(R.id.tv6).setTextColor(getColorByResID(R.color.main_text_color))
        itemView.findViewById<View>(R.id.iv6).setBackgroundResource(R.drawable.ywhjzb_dot_rom_average)
    }

    /**
     * Receives 1 to 6 from the label taps; any other value changes no flag and only rebuilds the
     * data from the current flags. Hiding a series restyles its label and dot as unchecked,
     * showing it restores the series colours, and the flag is flipped only after the restyle.
     */
    private fun showOrHideUsageData(index: Int) {
        if(1 == index){
            if(mHasCpuMax){
                // `dataSetCount` is the number of series currently drawn. With five hidden and
                // only CPU peak left, it is 1 and the tap is ignored. When the chart has no data,
                // `lineData` is null and the method returns here, before the rebuild step reads
                // the data-set fields.
                if(itemView.findViewById<LineChart>(R.id.chartNet).lineData == null || itemView.findViewById<LineChart>(R.id.chartNet).lineData.dataSetCount == 1){
                    return  //必须至少还有一条数据显示
                }
                itemView.findViewById<TextView>(R.id.tv1).setTextColor(getColorByResID(R.color.text_color_60646E))
                itemView.findViewById<View>(R.id.iv1).setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            }else{
                itemView.findViewById<TextView>(R.id.tv1).setTextColor(getColorByResID(R.color.main_text_color))
                itemView.findViewById<View>(R.id.iv1).setBackgroundResource(R.drawable.ywhjzb_dot_cpu_max)
            }
            mHasCpuMax = !mHasCpuMax

        }else if (2 == index){
            if(mHasRamMax){
                if(itemView.findViewById<LineChart>(R.id.chartNet).lineData == null || itemView.findViewById<LineChart>(R.id.chartNet).lineData.dataSetCount == 1){
                    return  //必须至少还有一条数据显示
                }
                itemView.findViewById<TextView>(R.id.tv2).setTextColor(getColorByResID(R.color.text_color_60646E))
                itemView.findViewById<View>(R.id.iv2).setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            }else{
                itemView.findViewById<TextView>(R.id.tv2).setTextColor(getColorByResID(R.color.main_text_color))
                itemView.findViewById<View>(R.id.iv2).setBackgroundResource(R.drawable.ywhjzb_dot_ram_max)
            }
            mHasRamMax = !mHasRamMax
        }else if (3 == index){
            if(mHasDiskMax){
                if(itemView.findViewById<LineChart>(R.id.chartNet).lineData == null || itemView.findViewById<LineChart>(R.id.chartNet).lineData.dataSetCount == 1){
                    return  //必须至少还有一条数据显示
                }
                itemView.findViewById<TextView>(R.id.tv3).setTextColor(getColorByResID(R.color.text_color_60646E))
                itemView.findViewById<View>(R.id.iv3).setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            }else{
                itemView.findViewById<TextView>(R.id.tv3).setTextColor(getColorByResID(R.color.main_text_color))
                itemView.findViewById<View>(R.id.iv3).setBackgroundResource(R.drawable.ywhjzb_dot_rom_max)
            }
            mHasDiskMax = !mHasDiskMax
        }else if (4 == index){
            if(mHasCpuAvg){
                if(itemView.findViewById<LineChart>(R.id.chartNet).lineData == null || itemView.findViewById<LineChart>(R.id.chartNet).lineData.dataSetCount == 1){
                    return  //必须至少还有一条数据显示
                }
                itemView.findViewById<TextView>(R.id.tv4).setTextColor(getColorByResID(R.color.text_color_60646E))
                itemView.findViewById<View>(R.id.iv4).setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            }else{
                itemView.findViewById<TextView>(R.id.tv4).setTextColor(getColorByResID(R.color.main_text_color))
                itemView.findViewById<View>(R.id.iv4).setBackgroundResource(R.drawable.ywhjzb_dot_cpu_average)
            }
            mHasCpuAvg = !mHasCpuAvg
        }else if (5 == index){
            if(mHasRamAvg){
                if(itemView.findViewById<LineChart>(R.id.chartNet).lineData == null || itemView.findViewById<LineChart>(R.id.chartNet).lineData.dataSetCount == 1){
                    return  //必须至少还有一条数据显示
                }
                itemView.findViewById<TextView>(R.id.tv5).setTextColor(getColorByResID(R.color.text_color_60646E))
                itemView.findViewById<View>(R.id.iv5).setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            }else{
                itemView.findViewById<TextView>(R.id.tv5).setTextColor(getColorByResID(R.color.main_text_color))
                itemView.findViewById<View>(R.id.iv5).setBackgroundResource(R.drawable.ywhjzb_dot_ram_average)
            }
            mHasRamAvg = !mHasRamAvg
        }else if (6 == index){
            if(mHasDiskAvg){
                if(itemView.findViewById<LineChart>(R.id.chartNet).lineData == null || itemView.findViewById<LineChart>(R.id.chartNet).lineData.dataSetCount == 1){
                    return  //必须至少还有一条数据显示
                }
                itemView.findViewById<TextView>(R.id.tv6).setTextColor(getColorByResID(R.color.text_color_60646E))
                itemView.findViewById<View>(R.id.iv6).setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            }else{
                itemView.findViewById<TextView>(R.id.tv6).setTextColor(getColorByResID(R.color.main_text_color))
                itemView.findViewById<View>(R.id.iv6).setBackgroundResource(R.drawable.ywhjzb_dot_rom_average)
            }
            mHasDiskAvg = !mHasDiskAvg
        }

        // Rebuilds the chart data from the flags, always in the same order (CPU peak, CPU average,
        // memory peak, memory average, storage peak, storage average), whatever order the labels
        // were tapped in.
        val lineData = LineData()
        if (mHasCpuMax) lineData.addDataSet(cpuMaxDataSet)
        if (mHasCpuAvg) lineData.addDataSet(cpuAvgDataSet)
        if (mHasRamMax) lineData.addDataSet(ramMaxDataSet)
        if (mHasRamAvg) lineData.addDataSet(ramAvgDataSet)
        if (mHasDiskMax) lineData.addDataSet(diskMaxDataSet)
        if (mHasDiskAvg) lineData.addDataSet(diskAvgDataSet)
        // No animation is run here, unlike in `bindData`, so toggles redraw at once.
        itemView.findViewById<LineChart>(R.id.chartNet).data = lineData
        itemView.findViewById<LineChart>(R.id.chartNet).invalidate()

    }

    /**
     * Sets up the axes, formatters and touch options. It does not touch the data, so `bindData`
     * runs it on every bind before setting the data.
     */
    private fun initChart(chartView: LineChart) {
        chartView.setNoDataText("暂无数据")
        chartView.apply {
            this.description.isEnabled = false //描述内容
            setDrawBorders(false) //ChartView边框线绘制
            this.xAxis.setDrawAxisLine(false) // 绘制x轴线
            this.xAxis.setDrawGridLines(false) //绘制XAisGridLine
            this.xAxis.position = XAxis.XAxisPosition.BOTTOM
            // Looks up the exact axis value in `xValues`. A value with no key, such as 1.5 or any
            // index past the current list, gets an empty label.
            this.xAxis.valueFormatter = object : IndexAxisValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return xValues[value] ?: ""
                }
            }
            setTouchEnabled(true) //触摸操作
            isDragEnabled = true //可拖动
            // Scaling is turned off here while pinch zoom is turned on just after; dragging is
            // allowed.
            setScaleEnabled(false) //禁止缩放
            setPinchZoom(true)

            //隐藏右侧y轴
            this.axisLeft.isEnabled = true
            this.axisRight.isEnabled = false
            // The axis line of the left y axis is hidden, while its grid lines stay on.
            this.axisLeft.setDrawAxisLine(false)

            this.axisLeft.setDrawGridLines(true) //绘制GridLine
            this.axisLeft.axisLineColor = Color.parseColor("#585858")
            // Dashed grid lines use 3 dp dashes with 1 dp gaps and no phase offset.
            this.axisLeft.enableGridDashedLine(dp2px(3).toFloat(), dp2px(1).toFloat(), 0f) //虚线表格
            // Fixing the minimum at 0 keeps the usage lines anchored at zero, whatever the
            // smallest sample.
            this.axisLeft.axisMinimum = 0f //y轴最小值

            // Zero is labelled "0" directly. Other values keep at most two decimals and drop
            // trailing zeros, so 20.0 shows as "20" and 37.5 as "37.5".
            this.axisLeft.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return if (0f == value) {"0"}
                    else {DecimalFormat("##.##").format(value)}
                }
            }
            // These legend settings are applied, but the legend is turned off at the end of this
            // block, so it is not drawn. The tv1 to tv6 labels and dots are the toggles instead.
            this.legend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
            this.legend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
            this.legend.setDrawInside(true)
            this.legend.form = Legend.LegendForm.CIRCLE
            this.legend.stackSpace = 200f
            this.legend.xEntrySpace = 10f
            this.legend.yEntrySpace = 10f
            this.legend.isWordWrapEnabled = true
            this.legend.formToTextSpace = 10f
            // Turning the legend off after configuring it means none of the settings above appear
            // unless this line is changed.
            this.legend.isEnabled = false
        }
    }
}
