/*
 * Binds one detail-list item that plots database connection usage as two line series, peak and
 * average, and lets the user pick a time unit. bindData sets the unit label, wires the unit popup
 * and the two series toggles, runs initChart, then builds both LineDataSets from rdsUsageList and
 * records each point's time in xValues, which the x-axis formatter and the marker view read.
 * showOrHideUsageData later rebuilds the chart from the stored data sets according to mHasMax and
 * mHasAvg, which resetLabelsAndIcons sets back to true on every bind. Picking a unit posts the
 * chosen index on an event bus and does not redraw the chart.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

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

open class DetailRdsUsageConnHolder(itemView: View) : DetailBaseHolder(itemView) {

    /**
     * Created on the first unit click and reused after that, so each click sets its adapter,
     * listener and anchor again before showing it.
     */
    internal val mPop: ListPopupWindow by lazy {
        ListPopupWindow(itemView.context)
    }
    /**
     * Maps each point's x position, its list index as a Float, to that point's time text. For
     * example, key 2f holds usageList[2].time. Entries are overwritten by index on each bind.
     */
    private val xValues = hashMapOf<Float, String>()
    /**
     * Kept after binding so the toggles can rebuild the chart; these are assigned only when the
     * usage list is non-empty.
     */
    private lateinit var maxDataSet: LineDataSet
    private lateinit var avgDataSet: LineDataSet
    /**
     * Visibility flags for the peak series (tv1) and the average series (tv2); true means the
     * series is drawn.
     */
    var mHasMax = true
    var mHasAvg = true

    override fun bindData(data: DetailBeansData?) {
        itemView.apply {
            // A null data or any orderField other than 0 selects the second label.
            if (0 == data?.orderField) {
                tvTimeUnit.text = "天"
            } else {
                tvTimeUnit.text = "小时"
            }
            tvTimeUnit.click {
                val times = arrayOf("天", "小时")
                val adapter = ArrayAdapter(tvTimeUnit.context, R.layout.item_simple_textview, times)
                mPop.setAdapter(adapter)
                mPop.setOnItemClickListener { _, _, i, _ ->
                    tvTimeUnit.text = times[i]
                    mPop.dismiss()
                    // Posts the selected position, 0 for the first option and 1 for the second;
                    // this holder only changes the label text.
                    LiveEventBus.get<Any>("ChangeRdsUsage")
                        .post(i)
                }
                mPop.width = ListPopupWindow.WRAP_CONTENT
                mPop.height = ListPopupWindow.WRAP_CONTENT
                mPop.isModal = true
                mPop.setDropDownGravity(Gravity.END)
                mPop.anchorView = tvTimeUnit
                mPop.show()
            }
            tv1.click {
                showOrHideUsageData(1)
            }
            tv2.click {
                showOrHideUsageData(2)
            }
            val chartView = chartNet
            // Runs on every bind before data is attached, so the axis formatter reads this
            // holder's xValues.
            initChart(chartView)

            // Runs before the data is built so both flags match the two data sets added below.
            resetLabelsAndIcons()
            val usageList = data?.rdsUsageList
            if (!usageList.isNullOrEmpty()) {
                val maxList = arrayListOf<Entry>()
                val avgList = arrayListOf<Entry>()
                for (i in 0 until usageList.size) {
                    val value = usageList[i].dbConnectionsUtil
                    xValues[i.toFloat()] = usageList[i].time
                    // Both series use the same x position i, so a point's peak and average values
                    // line up and share one time label in xValues.
                    maxList.add(BarEntry(i.toFloat(), value))

                    val value1 = usageList[i].dbConnectionsAvgUtil
                    avgList.add(BarEntry(i.toFloat(), value1))
                }
                maxDataSet = LineDataSet(maxList, "数据库总连接数峰值")
                maxDataSet.color = Color.parseColor("#f66f6a")
                maxDataSet.setCircleColor(Color.parseColor("#f66f6a"))
                maxDataSet.setDrawCircles(true)
                maxDataSet.setDrawValues(false)
                maxDataSet.circleRadius = 1f
                maxDataSet.lineWidth = 2f
                maxDataSet.setDrawCircleHole(false)
                maxDataSet.setDrawFilled(true)
                maxDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
                maxDataSet.fillDrawable = itemView.resources.getDrawable(R.drawable.ywhjzb_line_chart_ram_fill)

                avgDataSet = LineDataSet(avgList, "数据库总连接数均值")
                avgDataSet.color = Color.parseColor("#ffa4a1")
                avgDataSet.setCircleColor(Color.parseColor("#ffa4a1"))
                avgDataSet.setDrawCircles(true)
                avgDataSet.setDrawValues(false)
                avgDataSet.circleRadius = 1f
                avgDataSet.lineWidth = 2f
                avgDataSet.setDrawCircleHole(false)
                avgDataSet.setDrawFilled(true)
                avgDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
                avgDataSet.fillDrawable = itemView.resources.getDrawable(R.drawable.ywhjzb_line_chart_ram_fill)

                // Peak is added first and average second, the same order showOrHideUsageData uses
                // when it rebuilds.
                val lineData = LineData()
                lineData.addDataSet(maxDataSet)
                lineData.addDataSet(avgDataSet)
                chartNet.data = lineData
                chartNet.invalidate()

                chartNet.visible()
                chartNet.animateXY(300, 300)

                // The marker receives xValues so it can show the time of a touched point.
                val markerView = HostDetailMarkerView(chartNet.context, R.layout.custom_marker_view, null, xValues)
                markerView.setChartView(chartNet)
                chartNet.marker = markerView
            } else {
                // With no points the chart is cleared so its no-data text shows; the data sets are
                // not reassigned.
                chartNet.data = null
                chartNet.invalidate()
                chartNet.visible()
            }
        }
    }

    private fun resetLabelsAndIcons() {
        mHasMax = true
        mHasAvg = true
        itemView.tv1.setTextColor(getColorByResID(R.color.main_text_color))
        itemView.iv1.setBackgroundResource(R.drawable.ywhjzb_dot_ram_max)
        itemView.tv2.setTextColor(getColorByResID(R.color.main_text_color))
        itemView.iv2.setBackgroundResource(R.drawable.ywhjzb_dot_rds_connect_avg)
    }

    /**
     * Flips one series' flag and its label style, then rebuilds LineData from the flags. Index 1
     * is peak, index 2 is average, and any other index only rebuilds.
     */
    private fun showOrHideUsageData(index: Int) {
        if (1 == index) {
            if (!mHasMax) {
                itemView.tv1.setTextColor(getColorByResID(R.color.main_text_color))
                itemView.iv1.setBackgroundResource(R.drawable.ywhjzb_dot_ram_max)
            } else {
                // Hiding is refused when no data is bound or only one series is shown, so at least
                // one line always remains. For example, with average hidden the count is 1, and
                // clicking tv1 returns without change. Because this check returns first, the data
                // sets are never read when nothing was bound.
                if (null == itemView.chartNet.lineData || 1 == itemView.chartNet.lineData.dataSetCount) {
                    return
                }
                itemView.tv1.setTextColor(getColorByResID(R.color.text_color_60646E))
                itemView.iv1.setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            }
            // The flag is flipped only after the early-return check, so a refused click leaves the
            // state unchanged.
            mHasMax = !mHasMax
        } else if (2 == index) {
            if (!mHasAvg) {
                itemView.tv2.setTextColor(getColorByResID(R.color.main_text_color))
                itemView.iv2.setBackgroundResource(R.drawable.ywhjzb_dot_rds_connect_avg)
            } else {
                if (null == itemView.chartNet.lineData || 1 == itemView.chartNet.lineData.dataSetCount) {
                    return
                }
                itemView.tv2.setTextColor(getColorByResID(R.color.text_color_60646E))
                itemView.iv2.setBackgroundResource(R.drawable.ywhjzb_dot_uncheck)
            }
            mHasAvg = !mHasAvg
        }

        // A fresh LineData is built instead of removing sets, which keeps peak before average
        // whatever the order of the clicks.
        val lineData = LineData()
        if (mHasMax) {
            lineData.addDataSet(maxDataSet)
        }
        if (mHasAvg) {
            lineData.addDataSet(avgDataSet)
        }
        itemView.chartNet.data = lineData
        itemView.chartNet.invalidate()
    }

    private fun initChart(chartView: LineChart) {

        //无数据时提示
        chartView.setNoDataText("暂无数据")
        //隐藏描述
        chartView.description.isEnabled = false
        //隐藏边框
        chartView.setDrawBorders(false)

        //x轴
        chartView.xAxis.setDrawAxisLine(false)
        //不画网格
        chartView.xAxis.setDrawGridLines(false)
        chartView.xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)//x轴在底部

        // Converts an axis value back to its time text. For example, 3f gives usageList[3].time,
        // and any value with no key gives an empty label.
        chartView.xAxis.valueFormatter = object : IndexAxisValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return xValues[value] ?: ""
            }
        }

        //可以触摸拖拽
        chartView.setTouchEnabled(true)
        chartView.setDragEnabled(true)
        chartView.setScaleEnabled(false)
        chartView.setPinchZoom(true)

        //左y轴实体化
        chartView.axisLeft.setEnabled(true)
        //隐藏右y轴
        chartView.axisRight.setEnabled(false)

        //不画Y轴线
        chartView.axisLeft.setDrawAxisLine(false)
        chartView.axisLeft.setDrawGridLines(true)
        chartView.axisLeft.axisLineColor = Color.parseColor("#585858")
        // Dashed grid lines, with 3dp dashes and 1dp gaps.
        chartView.axisLeft.enableGridDashedLine(dp2px(3).toFloat(), dp2px(1).toFloat(), 0f)
        // The y axis starts at 0, so connection values share a zero baseline.
        chartView.axisLeft.axisMinimum = 0f

        chartView.axisLeft.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // Zero prints as "0". Other values keep up to two decimals with no trailing zeros,
                // so 3.5 prints "3.5" and 7.0 prints "7".
                return if (0f == value) {
                    "0"
                } else {
                    val df = DecimalFormat("##.##")
                    df.format(value)
                }
            }
        }

        //图例
        chartView.legend.verticalAlignment = Legend.LegendVerticalAlignment.TOP//位置：顶部
        chartView.legend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER//位置：居中
        chartView.legend.setDrawInside(true)//内部绘制
        chartView.legend.form = Legend.LegendForm.CIRCLE//图形
        chartView.legend.stackSpace = 200f
        chartView.legend.xEntrySpace = 10f
        chartView.legend.yEntrySpace = 10f
        chartView.legend.isWordWrapEnabled = true
        chartView.legend.formToTextSpace = 10f

        // The built-in legend is disabled; tv1/iv1 and tv2/iv2 act as the series labels and
        // toggles.
        chartView.legend.setEnabled(false)
    }
}

//条目布局中的视图
private val View.tvTimeUnit: TextView
    get() = findViewById(R.id.tvTimeUnit)

/**
 * Each access calls findViewById on the item view; nothing is cached.
 */
private val View.tv1: TextView
    get() = findViewById(R.id.tv1)

private val View.tv2: TextView
    get() = findViewById(R.id.tv2)

private val View.iv1: View
    get() = findViewById(R.id.iv1)

private val View.iv2: View
    get() = findViewById(R.id.iv2)

private val View.chartNet: LineChart
    get() = findViewById(R.id.chartNet)
