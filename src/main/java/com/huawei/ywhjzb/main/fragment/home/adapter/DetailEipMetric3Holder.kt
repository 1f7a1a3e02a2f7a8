/*
 * Shows a network-traffic card in a list: a line chart of inbound and outbound values per time
 * point, a day/hour unit picker, and two tappable labels that hide or show each line. bindData
 * sets up the chart, resets the labels, then builds both data sets from the bound list. It keeps
 * the data sets, the x-index-to-time map and the two visibility flags as fields, because
 * showOrHideUsageData rebuilds the chart from them later. It also shares the map with the axis
 * formatter and the marker. showOrHideUsageData needs a bind with data first, since it reads the
 * lateinit data sets.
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
import com.github.mikephil.charting.components.IMarker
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

open class DetailEipMetric3Holder(itemView: View) : DetailBaseHolder(itemView) {
    private lateinit var inDataSet: LineDataSet
    private lateinit var outDataSet: LineDataSet
    private var mNetUnit: String? = null
    /**
     * One popup per holder, created on first tap and reused; each tap replaces its adapter and
     * item listener.
     */
    val mPop: ListPopupWindow by lazy { ListPopupWindow(itemView.context) }
    /**
     * Maps an x position (the item index as a float) to that item's time text; the axis formatter
     * and the marker read it.
     */
    private val xValues = HashMap<Float, String>()
    /**
     * True while that line is shown; both are set back to true on every bind.
     */
    var mHasIn: Boolean = true
    var mHasOut: Boolean = true
    override fun bindData(data: DetailBeansData?) {
        itemView.run {
            // orderField 0 selects day ("天"); anything else, including null data, selects hour
            // ("小时"). This matches the popup order, where position 0 is day.
            if (data?.orderField == 0) {
                findViewById<TextView>(R.id.tvTimeUnit).text = "天"
            } else {
                findViewById<TextView>(R.id.tvTimeUnit).text = "小时"
            }
            findViewById<TextView>(R.id.tvTimeUnit).click {
                val ss = arrayOf("天", "小时")
                val adapter = ArrayAdapter<String>(findViewById<TextView>(R.id.tvTimeUnit).context, R.layout.item_simple_textview, ss)
                mPop.setAdapter(adapter)
                mPop.setOnItemClickListener { parent, view, position, id ->
                    findViewById<TextView>(R.id.tvTimeUnit).text = ss[position]
                    mPop.dismiss()
                    // Posts the chosen position (0 day, 1 hour) on the "ChangeEipMetric" bus; this
                    // holder does not reload its own data here.
                    LiveEventBus.get<Any>("ChangeEipMetric").post(position)
                }
                mPop.width = WindowManager.LayoutParams.WRAP_CONTENT
                mPop.height = WindowManager.LayoutParams.WRAP_CONTENT
                mPop.isModal = true
                mPop.setDropDownGravity(Gravity.END)
                mPop.anchorView = findViewById<TextView>(R.id.tvTimeUnit)
                mPop.show()
            }
            findViewById<TextView>(R.id.tv1).click {
                showOrHideUsageData(1)
            }
            findViewById<TextView>(R.id.tv2).click {
                showOrHideUsageData(2)
            }
            // Runs on every bind, so the chart settings and formatters are applied again each
            // time; the x formatter reads xValues when drawing, so it sees the latest map.
            initChart(findViewById(R.id.chartNet))
            // Both data sets are added below, so the flags and label styles must start as "shown"
            // to match.
            resetLabelsAndIcons()
            // A null or empty list goes to the else branch, which clears the chart so it shows the
            // no-data text set in initChart.
            data?.eipMetricList?.takeIf { it.isEmpty().not() }?.let { data ->
                val yVals1 = java.util.ArrayList<Entry>()
                val yVals2 = java.util.ArrayList<Entry>()
                mNetUnit = null
                (data.size - 1).let {
                    for (index in 0..it) {
                        // mNetUnit is cleared at the start of each bind and set only while it is
                        // still null, so the first non-null unit of this bind sets tvUnit. A null
                        // unit lets the next item try again.
                        if (mNetUnit == null) {
                            mNetUnit = data[index].unit
                            mNetUnit?.let {
                                if (TextUtils.isEmpty(it).not()) {
                                    findViewById<TextView>(R.id.tvUnit).text = mNetUnit
                                }
                            }
                        }
                        // The x value is the index, e.g. item 3 is drawn at x=3.0 and
                        // xValues[3.0f] holds its time.
                        xValues[index.toFloat()] = data[index].time
                        // upstream values feed yVals2 (the outbound set) and downstream values
                        // feed yVals1 (the inbound set); BarEntry works here because it extends
                        // Entry.
                        yVals2.add(BarEntry(index.toFloat(), data[index].upstream))
                        yVals1.add(BarEntry(index.toFloat(), data[index].downstream))
                    }
                }
                // create a dataset and give it a type
                inDataSet = LineDataSet(yVals1, "入网流量")
                inDataSet.color = Color.parseColor("#fa9841")
                inDataSet.setCircleColor(Color.parseColor("#fa9841"))
                inDataSet.setDrawCircles(true)
                inDataSet.setDrawValues(false)
                inDataSet.circleRadius = 1f
                inDataSet.lineWidth = 2f
                inDataSet.setDrawCircleHole(false)
                inDataSet.setDrawFilled(true)
                inDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
                inDataSet.fillDrawable = itemView.resources.getDrawable(R.drawable.ywhjzb_line_chart_cpu_fill)
                outDataSet = LineDataSet(yVals2, "出网流量")
                outDataSet.color = Color.parseColor("#a97af8")
                outDataSet.setCircleColor(Color.parseColor("#a97af8"))
                outDataSet.setDrawCircles(true)
                outDataSet.setDrawValues(false)
                outDataSet.circleRadius = 1f
                outDataSet.lineWidth = 2f
                outDataSet.setDrawCircleHole(false)
                outDataSet.setDrawFilled(true)
                outDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
                outDataSet.fillDrawable = itemView.resources.getDrawable(R.drawable.ywhjzb_line_chart_ram_fill)
                // create a data object with the data sets
                val lineData = LineData()
                // In bind the inbound set goes first; showOrHideUsageData re-adds them outbound
                // first.
                lineData.addDataSet(inDataSet)
                lineData.addDataSet(outDataSet)

                // set data
                findViewById<LineChart>(R.id.chartNet).data = lineData
                findViewById<LineChart>(R.id.chartNet).invalidate()
                findViewById<LineChart>(R.id.chartNet).visible()
                // Animates both axes over 300 ms each time the card is bound with data.
                findViewById<LineChart>(R.id.chartNet).animateXY(300, 300)
                // Gets the same xValues map, so the marker and the axis share one index-to-time
                // lookup.
                val mv: HostDetailMarkerView =
                    HostDetailMarkerView(findViewById<LineChart>(R.id.chartNet).context, R.layout.custom_marker_view, null, xValues)
                mv.chartView = findViewById<LineChart>(R.id.chartNet) // For bounds control
                findViewById<LineChart>(R.id.chartNet).marker = mv as IMarker
            } ?: run {
                findViewById<LineChart>(R.id.chartNet).data = null
                findViewById<LineChart>(R.id.chartNet).invalidate()
                findViewById<LineChart>(R.id.chartNet).visible()
            }
        }
    }

    private fun resetLabelsAndIcons() {
        // Sets both flags back to true and restores the normal text colour and dot for both
        // labels.
        mHasOut = true
        mHasIn = mHasOut
        itemView.run {
            findViewById<TextView>(R.id.tv1).setTextColor(getColorByResID(R.color.main_text_color))
            findViewById<View>(R.id.iv1).setBackgroundResource(R.drawable.ywhjzb_dot_cpu_max)
            findViewById<TextView>(R.id.tv2).setTextColor(getColorByResID(R.color.main_text_color))
            findViewById<View>(R.id.iv2).setBackgroundResource(R.drawable.ywhjzb_dot_ram_max)
        }
    }

    /**
     * index 为当前要操作的图例下标，1 切换出网流量曲线，2 切换入网流量曲线
     */
    private fun showOrHideUsageData(index: Int) {
        // Index 1 (tv1) toggles mHasOut and index 2 (tv2) toggles mHasIn; the chart is then
        // rebuilt from both flags.
        if (1 == index) {
            if (mHasOut) {
                // Stops hiding when the chart has no data or only one line left, so one line
                // always stays visible. For example, with both lines shown, hiding one leaves
                // dataSetCount 1, and a tap to hide the other then returns without change.
                if (itemView.findViewById<LineChart>(R.id.chartNet).lineData == null || itemView.findViewById<LineChart>(R.id.chartNet).lineData.dataSetCount == 1) {
                    return
                }
                itemView.findViewById<TextView>(R.id.tv1).setTextColor(getColorByResID(R.color.text_color_60646E))
                itemView.findViewById<View>(R.id.iv1).setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            } else {
                itemView.findViewById<TextView>(R.id.tv1).setTextColor(getColorByResID(R.color.main_text_color))
                itemView.findViewById<View>(R.id.iv1).setBackgroundResource(R.drawable.ywhjzb_dot_cpu_max)
            }
            // The flag flips only after the guard passes, so an ignored tap leaves the label and
            // flag unchanged.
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
        // A fresh LineData is built instead of removing sets from the current one, so the shown
        // sets always follow the two flags.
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
     * 初始化折线图
     *
     */
    private fun initChart(chartView: LineChart) {
        //设置无数据时显示的文字
        chartView.setNoDataText("暂无数据");
        // Turns off the chart's built-in description text.
        chartView.description.isEnabled = false
        chartView.setDrawBorders(false)//不画外面的线
        chartView.xAxis.setDrawAxisLine(false)   //绘制X轴 true，不绘制false
        chartView.xAxis.setDrawGridLines(false)//不绘制X轴网格线
        // X轴设定在底部
        chartView.xAxis.position = XAxis.XAxisPosition.BOTTOM
        // Labels only x values found in xValues. A position such as 2.0 shows item 2's time, while
        // 2.5 or an index with no entry shows "".
        chartView.xAxis.valueFormatter = object :
            IndexAxisValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                xValues[value]?.let {
                    return it
                } ?: run {
                    return ""
                }
            }
        }
//        设置支持触控手势
        chartView.setTouchEnabled(true)
        // 拖动
        chartView.isDragEnabled = true
        // 缩放
        chartView.setScaleEnabled(false)
        // if disabled, scaling can be done on x- and y-axis separately
        chartView.setPinchZoom(true)
        //显示左边 Y 轴
        chartView.axisLeft.isEnabled = true
        //隐藏右边 Y 轴
        chartView.axisRight.isEnabled = false
        chartView.axisLeft.setDrawAxisLine(false)
        chartView.axisLeft.setDrawGridLines(true)
        chartView.axisLeft.axisLineColor = Color.parseColor("#585858")
        // Dashed horizontal grid lines, with 3dp dashes, 1dp gaps and no phase offset.
        chartView.axisLeft.enableGridDashedLine(dp2px(3).toFloat(), dp2px(1).toFloat(), 0f)
        // The left axis always starts at zero, whatever the lowest data value.
        chartView.axisLeft.axisMinimum = 0f
        chartView.axisLeft.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // Up to two decimals with no trailing zeros, e.g. 3.456 shows "3.46" and 5.0 shows
                // "5".
                return DecimalFormat("##.##").format(value)
            }
        }

        //////图例设置/////////
        // 得到这个控件的图例(就是字母标签)
        val l: Legend = chartView.legend
        // 修改显示位置 顶部居中
        l.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
        // 是否绘制在图表里面
        l.setDrawInside(true)
        // 图例以什么形式显示
        l.form = Legend.LegendForm.CIRCLE
        //设置两个相邻图例区域的空间
        l.stackSpace = 200f
        //设置两个相邻图例之间的间隔
        l.xEntrySpace = 10f
        l.yEntrySpace = 10f
        //设置图例换行
        l.setWordWrapEnabled(true)
        //设置图形与文字的间距
        l.formToTextSpace = 10f
        //是否使用图例
        l.isEnabled = false
    }
}
