/*
 * Renders resource usage trends as a six-line chart inside a list row. bindData first hides the
 * chart and applies fixed styling. Then, for data of type 6 with a non-empty chartData list, it
 * turns each item into one point per series at x = its position. Three peak series (CPU, memory,
 * storage) and three average series are styled, bundled into one LineData in that order, and
 * shown. The xValues map links each x index to the item's time text, and the x-axis formatter
 * reads it back when labels are drawn; if data is null, of another type or has no points, the
 * chart stays invisible.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.graphics.Color
import android.view.View
import com.common.ext.dp2px
import com.common.ext.invisible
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
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.home.model.AllBeansData
import com.huawei.ywhjzb.widgets.MyMarkerView
import java.text.DecimalFormat

/**
 * CPU、内存、存储使用率趋势折线图
 */
class AllHolder6LineChart(itemView: View) : AllBaseHolder(itemView) {

    /**
     * Maps x positions (0f, 1f, 2f and so on) to time labels; it lives on the holder, so entries
     * persist across binds and a new bind overwrites only the indexes it reaches.
     */
    private val xValues = HashMap<Float, String>()

    override fun bindData(data: AllBeansData?) {
        itemView.apply {
            // Hiding first means any bind that lacks usable data ends with the chart invisible;
            // only the successful branch below calls visible().
            itemView.findViewById<LineChart>(R.id.chartJqrxnzysyqs).invisible()
            // The marker is given the chart as its chartView so it can be laid out against the
            // chart's bounds, then installed as the chart's marker for touched points.
            val marker = MyMarkerView(itemView.findViewById<LineChart>(R.id.chartJqrxnzysyqs).context, R.layout.custom_marker_view)
            marker.chartView = itemView.findViewById<LineChart>(R.id.chartJqrxnzysyqs)
            itemView.findViewById<LineChart>(R.id.chartJqrxnzysyqs).marker = marker
            val cjqrxnzysyqs = itemView.findViewById<LineChart>(R.id.chartJqrxnzysyqs)
            cjqrxnzysyqs.apply {

                // 无数据时显示的内容
                setNoDataText("暂无数据")

                // 关闭Description
                description.isEnabled = false

                // 不展示外边框
                setDrawBorders(false)

                // 关闭x轴的轴线
                xAxis.setDrawAxisLine(false)

                // 关闭x轴的网格线
                xAxis.setDrawGridLines(false)
                xAxis.position = XAxis.XAxisPosition.BOTTOM

                // Axis values arrive as floats, and only exact keys stored in xValues get a label.
                xAxis.valueFormatter = object : IndexAxisValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // Any value not stored as a key, such as 1.5f or an index past the data,
                        // yields an empty label instead of null.
                        return  xValues[value] ?: return ""
                    }
                }

                // Touch must be on for dragging and for highlighting a point so the marker
                // appears.
                setTouchEnabled(true)
                // 是否可以适用拖拽操作
                isDragEnabled = true

                // 是否可以进行缩放操作
                isScaleEnabled = false

                // 是否可以进行捏合操作
                setPinchZoom(true)

                // 设置y轴刻线
                axisLeft.isEnabled = true
                // Only the left axis shows the scale; its maximum is set later from the data.
                axisRight.isEnabled = false

                // Y轴线不显示
                axisLeft.setDrawAxisLine(false)

                axisLeft.setDrawGridLines(true)

                axisLeft.axisLineColor = Color.parseColor("#585858")
                // Grid lines are dashed with a 3dp dash, a 1dp gap and phase 0.
                axisLeft.enableGridDashedLine(3.dp2px().toFloat(), 1.dp2px().toFloat(), 0f)

                // 设置y轴的Min值
                axisLeft.axisMinimum = 0f

                // Up to two decimals with trailing zeros dropped: 77.5f shows as "77.5", 40f as
                // "40" and 33.333f as "33.33".
                axisLeft.valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return DecimalFormat("##.##").format(value)
                    }
                }

                // 图例展示在右上
                legend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
                legend.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
                // The legend is drawn inside the plot area at the top right with circle forms, and
                // stackSpace and xEntrySpace set the spacing between its entries.
                legend.setDrawInside(true)
                legend.form = Legend.LegendForm.CIRCLE
                legend.stackSpace = 50f
                legend.xEntrySpace = 20f
            }
            // Both the type check and the non-empty check must pass; otherwise nothing below runs,
            // and the chart keeps its styling but stays hidden.
            data?.apply {
                if (type == 6) {
                    chartData?.apply {
                        if (isNotEmpty()) {

                            // One entry list per series, all filled in the same loop.
                            val maxCpuUsageEntry = ArrayList<Entry>()
                            val cpuUsageEntry = ArrayList<Entry>()
                            val maxRamUsageEntry = ArrayList<Entry>()
                            val ramUsageEntry = ArrayList<Entry>()
                            val maxDiskUsageEntry = ArrayList<Entry>()
                            val diskUsageEntry = ArrayList<Entry>()
                            // Running maximum of the three peak values, used to size the y-axis.
                            var maxYAxisValue = 0f

                            var xIndex = 0f
                            // Each item i produces one point in every series at x = i, so all six
                            // lines share the same x positions and labels.
                            for (i in 0..lastIndex) {
                                xValues[xIndex.toFloat()] = get(i).time
                                maxCpuUsageEntry.add(BarEntry(xIndex, get(i).maxCpuUsage))
                                cpuUsageEntry.add(BarEntry(xIndex, get(i).avgCpuUsage))
                                maxRamUsageEntry.add(BarEntry(xIndex, get(i).maxRamUsage))
                                ramUsageEntry.add(BarEntry(xIndex, get(i).avgRamUsage))
                                maxDiskUsageEntry.add(BarEntry(xIndex, get(i).maxDiskUsage))
                                diskUsageEntry.add(BarEntry(xIndex, get(i).avgDiskUsage))

                                // Only peak values feed the maximum, and averages are not checked.
                                // Example: items with peaks (40, 72.5, 60) and (55, 50, 30) give
                                // 72.5.
                                maxYAxisValue = maxYAxisValue.coerceAtLeast(get(i).maxCpuUsage).coerceAtLeast(get(i).maxRamUsage).coerceAtLeast(get(i).maxDiskUsage)

                                xIndex++
                            }

                            // Adds 5 above the highest peak as headroom, so 72.5 becomes an axis
                            // maximum of 77.5 while the minimum stays 0.
                            itemView.findViewById<LineChart>(R.id.chartJqrxnzysyqs).axisLeft.axisMaximum = maxYAxisValue + 5

                            // Peak CPU line: solid color, small dots of radius 1, values hidden, a
                            // smoothed cubic curve, and a fill beneath it with the CPU gradient
                            // drawable.
                            val maxCpuUsageDataSet = LineDataSet(maxCpuUsageEntry, "CPU使用率峰值")
                            maxCpuUsageDataSet.apply {
                                color = Color.parseColor("#317af7")
                                setCircleColor(Color.parseColor("#317af7"))
                                setDrawCircles(true)
                                setDrawValues(false)
                                circleRadius = 1f
                                lineWidth = 2f
                                setDrawCircleHole(false)

                                // 开启折线下方区域填充
                                setDrawFilled(true)

                                // 折线样式 方形（默认） 圆弧
                                mode = LineDataSet.Mode.CUBIC_BEZIER

                                // resources here belongs to the item view, since this runs inside
                                // itemView.apply.
                                val gradientDrawable = resources.getDrawable(R.drawable.ywhjzb_line_chart_cpu_fill)
                                fillDrawable = gradientDrawable

                            }


                            // Peak memory line, styled like the CPU one but with its own color and
                            // the memory fill.
                            val maxRamUsageDataSet = LineDataSet(maxRamUsageEntry, "内存使用率峰值")
                            maxRamUsageDataSet.apply {
                                color = Color.parseColor("#f66f6a")
                                setCircleColor(Color.parseColor("#f66f6a"))
                                setDrawCircles(true)
                                setDrawValues(false)
                                circleRadius = 1f
                                lineWidth = 2f
                                setDrawCircleHole(false)

                                // 开启折线下方区域填充
                                setDrawFilled(true)

                                // 折线样式 方形（默认） 圆弧
                                mode = LineDataSet.Mode.CUBIC_BEZIER

                                val gradientDrawable = resources.getDrawable(R.drawable.ywhjzb_line_chart_ram_fill)
                                fillDrawable = gradientDrawable
                            }


                            val maxDiskUsageDataSet = LineDataSet(maxDiskUsageEntry, "存储使用率峰值")
                            maxDiskUsageDataSet.apply {
                                color = Color.parseColor("#50d4ab")
                                setCircleColor(Color.parseColor("#50d4ab"))
                                setDrawCircles(true)
                                setDrawValues(false)
                                circleRadius = 1f
                                lineWidth = 2f
                                // The storage lines differ from CPU and memory by drawing a white
                                // hole of radius 0.5 inside each dot.
                                setDrawCircleHole(true)
                                circleHoleRadius = 0.5f
                                circleHoleColor = Color.WHITE

                                // 开启折线下方区域填充
                                setDrawFilled(true)

                                // 折线样式 方形（默认） 圆弧
                                mode = LineDataSet.Mode.CUBIC_BEZIER

                                val gradientDrawable = resources.getDrawable(R.drawable.ywhjzb_line_chart_rom_fill)
                                fillDrawable = gradientDrawable
                            }

                            // Average lines reuse the fill drawable of their peak counterpart with
                            // a lighter line color, so each resource keeps one hue family.
                            val cpuUsageDataSet = LineDataSet(cpuUsageEntry, "CPU使用率均值")
                            cpuUsageDataSet.apply {
                                color = Color.parseColor("#a3b8ff")
                                setCircleColor(Color.parseColor("#a3b8ff"))
                                setDrawCircles(true)
                                setDrawValues(false)
                                circleRadius = 1f
                                lineWidth = 2f
                                setDrawCircleHole(false)

                                // 开启折线下方区域填充
                                setDrawFilled(true)

                                // 折线样式 方形（默认） 圆弧
                                mode = LineDataSet.Mode.CUBIC_BEZIER

                                val gradientDrawable = resources.getDrawable(R.drawable.ywhjzb_line_chart_cpu_fill)
                                fillDrawable = gradientDrawable
                            }


                            val ramUsageDataSet = LineDataSet(ramUsageEntry, "内存使用率均值")
                            ramUsageDataSet.apply {
                                color = Color.parseColor("#fcc7cc")
                                setCircleColor(Color.parseColor("#fcc7cc"))
                                setDrawCircles(true)
                                setDrawValues(false)
                                circleRadius = 1f
                                lineWidth = 2f
                                setDrawCircleHole(false)

                                // 开启折线下方区域填充
                                setDrawFilled(true)

                                // 折线样式 方形（默认） 圆弧
                                mode = LineDataSet.Mode.CUBIC_BEZIER

                                val gradientDrawable = resources.getDrawable(R.drawable.ywhjzb_line_chart_ram_fill)
                                fillDrawable = gradientDrawable
                            }

                            val diskUsageDataSet = LineDataSet(diskUsageEntry, "存储使用率均值")
                            diskUsageDataSet.apply {
                                color = Color.parseColor("#c5f2a7")
                                setCircleColor(Color.parseColor("#c5f2a7"))
                                setDrawCircles(true)
                                setDrawValues(false)
                                circleRadius = 1f
                                lineWidth = 2f
                                setDrawCircleHole(true)
                                circleHoleRadius = 0.5f
                                circleHoleColor = Color.WHITE

                                // 开启折线下方区域填充
                                setDrawFilled(true)

                                // 折线样式 方形（默认） 圆弧
                                mode = LineDataSet.Mode.CUBIC_BEZIER

                                val gradientDrawable = resources.getDrawable(R.drawable.ywhjzb_line_chart_rom_fill)
                                fillDrawable = gradientDrawable
                            }

                            // Peak series are added before averages; the legend lists entries in
                            // this order, and later sets are drawn over earlier ones.
                            val lineDataSets = ArrayList<ILineDataSet>()
                            lineDataSets.add(maxCpuUsageDataSet)
                            lineDataSets.add(maxRamUsageDataSet)
                            lineDataSets.add(maxDiskUsageDataSet)

                            lineDataSets.add(cpuUsageDataSet)
                            lineDataSets.add(ramUsageDataSet)
                            lineDataSets.add(diskUsageDataSet)

                            // Show the chart, attach the data, then invalidate to force a redraw
                            // with the new sets.
                            itemView.findViewById<LineChart>(R.id.chartJqrxnzysyqs).visible()
                            itemView.findViewById<LineChart>(R.id.chartJqrxnzysyqs).data = LineData(lineDataSets)
                            itemView.findViewById<LineChart>(R.id.chartJqrxnzysyqs).invalidate()
                        }
                    }
                }
            }
        }
    }
}
