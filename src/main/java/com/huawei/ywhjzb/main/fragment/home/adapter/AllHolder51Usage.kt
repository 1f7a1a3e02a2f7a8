/*
 * Binds an AllBeansData entry of type 51 into itemView: it fills the summary texts and draws a
 * two-series line chart (peak and average) for one of three resource kinds, picked by the exact
 * title string. The chart is then set up as a static picture with no axes, legend or touch
 * handling. Two views forward the bound entry to showUsageDialog, which posts its usageData on a
 * LiveEventBus channel picked by usageLocation. The xValues map is shared state: the bind loops
 * write it and the x-axis formatter installed later reads it.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.common.ext.click
import com.common.ext.visible
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.home.model.AllBeansData
import com.huawei.ywhjzb.main.fragment.yunying.model.UsageItemData
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Each bindData call fully rebuilds the chart data for the entry it gets.
 */
class AllHolder51Usage(itemView: View) : AllBaseHolder(itemView) {
    /**
     * Maps a chart x position to its 1-based label, e.g. 0f to "1" and 2f to "3". The bind loops
     * overwrite keys index by index. The map is never cleared, so keys from earlier binds stay in
     * it.
     */
    private val xValues = HashMap<Float, String>()

    override fun bindData(data: AllBeansData?) {
        // Both listeners are set on every bind and capture this call's data argument, including
        // null or a non-51 entry, before the type check below.
        itemView.findViewById<View>(R.id.chartClickView).click {
            showUsageDialog(data)
        }

        itemView.findViewById<TextView>(R.id.tvCheck).click {
            showUsageDialog(data)
        }

        // A null entry or any type other than 51 skips all text and chart updates; only the click
        // listeners above are set.
        if (data?.type == 51) {
            // Clearing first means a null usageData, or a title that matches none of the branches,
            // leaves an empty chart showing the no-data text instead of the previous entry's
            // lines.
            itemView.findViewById<LineChart>(R.id.chart).clear()
            data.usageData?.let { usageBean ->
                itemView.findViewById<TextView>(R.id.tvTitle).text = usageBean.title
                itemView.findViewById<TextView>(R.id.tvCount).text = usageBean.totalCount
                itemView.findViewById<TextView>(R.id.tvUnit).text = usageBean.unit
                itemView.findViewById<TextView>(R.id.tvMaxValue).text = usageBean.maxUsage
                itemView.findViewById<TextView>(R.id.tvAverageValue).text = usageBean.averageUsage
                // Builds the trend label from triggerDays, so 7 gives "近7日趋势". A null value would
                // be printed as the text "null".
                itemView.findViewById<TextView>(R.id.tvCheck).text = "近${usageBean.triggerDays}日趋势"

                // List 1 holds the peak series and list 2 the average series. Both are filled at
                // the same x indexes, so the two lines stay aligned point for point.
                val lineDataList1: MutableList<Entry> = ArrayList()
                val lineDataList2: MutableList<Entry> = ArrayList()

                // The case must match one of the three literal titles exactly. Otherwise the texts
                // are still set, but the chart stays cleared and the two value views keep whatever
                // text colours they had before.
                when (usageBean.title) {
                    "vCPU" -> {
                        itemView.findViewById<TextView>(R.id.tvMaxValue).setTextColor(Color.parseColor("#317af7"))
                        itemView.findViewById<TextView>(R.id.tvAverageValue).setTextColor(Color.parseColor("#a3b8ff"))
                        val count = usageBean.usageDataList.size
                        if (count > 0) {
                            // For a list of three items, x takes 0, 1 and 2 with labels "1", "2"
                            // and "3". BarEntry extends Entry, so it is accepted here. An element
                            // that is not a UsageItemData throws ClassCastException from the cast.
                            for (i in 0..<count) {
                                xValues[i.toFloat()] = (i + 1).toString()
                                lineDataList1.add(BarEntry(i.toFloat(), (usageBean.usageDataList[i] as UsageItemData).maxCpuUsage))
                                lineDataList2.add(BarEntry(i.toFloat(), (usageBean.usageDataList[i] as UsageItemData).avgCpuUsage))
                            }
                        }
                        // The peak set is added before the average set. In every branch the peak
                        // line uses the _cpu_fill drawable and the average line uses the _ram_fill
                        // drawable.
                        val lineData = LineData()
                        LineDataSet(lineDataList1, "CPU峰值").apply {
                            color = Color.parseColor("#317af7")
                            setCircleColor(Color.parseColor("#317af7"))
                            setDrawCircles(false)
                            setDrawValues(false)
                            circleRadius = 1f
                            lineWidth = 2f
                            setDrawCircleHole(false)
                            setDrawFilled(true)
                            mode = LineDataSet.Mode.CUBIC_BEZIER // 设置平滑曲线
                            fillDrawable = itemView.resources.getDrawable(R.drawable.ywhjzb_line_chart_cpu_fill)
                        }.let {
                            lineData.addDataSet(it)
                        }

                        LineDataSet(lineDataList2, "CPU均值").apply {
                            color = Color.parseColor("#a3b8ff")
                            setCircleColor(Color.parseColor("#a3b8ff"))
                            setDrawCircles(false)
                            setDrawValues(false)
                            circleRadius = 1f
                            lineWidth = 2f
                            setDrawCircleHole(false)
                            setDrawFilled(true)
                            mode = LineDataSet.Mode.CUBIC_BEZIER // 设置平滑曲线
                            fillDrawable = itemView.resources.getDrawable(R.drawable.ywhjzb_line_chart_ram_fill)
                        }.let {
                            lineData.addDataSet(it)
                        }
                        // The chart is made visible, then given the new data, and invalidate()
                        // asks for a redraw with that data.
                        itemView.findViewById<LineChart>(R.id.chart).visible()
                        itemView.findViewById<LineChart>(R.id.chart).data = lineData
                        itemView.findViewById<LineChart>(R.id.chart).invalidate()
                    }

                    "内存" -> {
                        itemView.findViewById<TextView>(R.id.tvMaxValue).setTextColor(Color.parseColor("#f66f6a"))
                        itemView.findViewById<TextView>(R.id.tvAverageValue).setTextColor(Color.parseColor("#ffa4a1"))
                        val count = usageBean.usageDataList.size
                        if (count > 0) {
                            for (i in 0..<count) {
                                xValues[i.toFloat()] = (i + 1).toString()
                                lineDataList1.add(BarEntry(i.toFloat(), (usageBean.usageDataList[i] as UsageItemData).maxRamUsage))
                                lineDataList2.add(BarEntry(i.toFloat(), (usageBean.usageDataList[i] as UsageItemData).avgRamUsage))
                            }
                        }
                        val lineData = LineData()
                        LineDataSet(lineDataList1, "内存峰值").apply {
                            color = Color.parseColor("#f66f6a")
                            setCircleColor(Color.parseColor("#f66f6a"))
                            setDrawCircles(false)
                            setDrawValues(false)
                            circleRadius = 1f
                            lineWidth = 2f
                            setDrawCircleHole(false)
                            setDrawFilled(true)
                            mode = LineDataSet.Mode.CUBIC_BEZIER // 设置平滑曲线
                            fillDrawable = itemView.resources.getDrawable(R.drawable.ywhjzb_line_chart_cpu_fill)
                        }.let {
                            lineData.addDataSet(it)
                        }

                        LineDataSet(lineDataList2, "内存均值").apply {
                            color = Color.parseColor("#ffa4a1")
                            setCircleColor(Color.parseColor("#ffa4a1"))
                            setDrawCircles(false)
                            setDrawValues(false)
                            circleRadius = 1f
                            lineWidth = 2f
                            setDrawCircleHole(false)
                            setDrawFilled(true)
                            mode = LineDataSet.Mode.CUBIC_BEZIER // 设置平滑曲线
                            fillDrawable = itemView.resources.getDrawable(R.drawable.ywhjzb_line_chart_ram_fill)
                        }.let {
                            lineData.addDataSet(it)
                        }
                        itemView.findViewById<LineChart>(R.id.chart).visible()
                        itemView.findViewById<LineChart>(R.id.chart).data = lineData
                        itemView.findViewById<LineChart>(R.id.chart).invalidate()
                    }

                    "存储" -> {
                        itemView.findViewById<TextView>(R.id.tvMaxValue).setTextColor(Color.parseColor("#50d4ab"))
                        itemView.findViewById<TextView>(R.id.tvAverageValue).setTextColor(Color.parseColor("#c5f2a7"))
                        val count = usageBean.usageDataList.size
                        if (count > 0) {
                            for (i in 0..<count) {
                                xValues[i.toFloat()] = (i + 1).toString()
                                lineDataList1.add(BarEntry(i.toFloat(), (usageBean.usageDataList[i] as UsageItemData).maxDiskUsage))
                                lineDataList2.add(BarEntry(i.toFloat(), (usageBean.usageDataList[i] as UsageItemData).avgDiskUsage))
                            }
                        }
                        val lineData = LineData()
                        LineDataSet(lineDataList1, "存储峰值").apply {
                            color = Color.parseColor("#50d4ab")
                            setCircleColor(Color.parseColor("#50d4ab"))
                            setDrawCircles(false)
                            setDrawValues(false)
                            circleRadius = 1f
                            lineWidth = 2f
                            setDrawCircleHole(false)
                            setDrawFilled(true)
                            mode = LineDataSet.Mode.CUBIC_BEZIER // 设置平滑曲线
                            fillDrawable = itemView.resources.getDrawable(R.drawable.ywhjzb_line_chart_cpu_fill)
                        }.let {
                            lineData.addDataSet(it)
                        }

                        LineDataSet(lineDataList2, "存储均值").apply {
                            color = Color.parseColor("#c5f2a7")
                            setCircleColor(Color.parseColor("#c5f2a7"))
                            setDrawCircles(false)
                            setDrawValues(false)
                            circleRadius = 1f
                            lineWidth = 2f
                            setDrawCircleHole(false)
                            setDrawFilled(true)
                            mode = LineDataSet.Mode.CUBIC_BEZIER // 设置平滑曲线
                            fillDrawable = itemView.resources.getDrawable(R.drawable.ywhjzb_line_chart_ram_fill)
                        }.let {
                            lineData.addDataSet(it)
                        }
                        itemView.findViewById<LineChart>(R.id.chart).visible()
                        itemView.findViewById<LineChart>(R.id.chart).data = lineData
                        itemView.findViewById<LineChart>(R.id.chart).invalidate()
                    }
                }
            }

            // This setup runs on every type-51 bind, even when no branch set data. So the no-data
            // text and the disabled axes, legend and touch always apply.
            itemView.findViewById<LineChart>(R.id.chart).apply {
                setNoDataText("暂无数据")
                description.isEnabled = false
                setDrawBorders(false)
                xAxis.setDrawAxisLine(false)
                xAxis.setDrawGridLines(false)
                xAxis.isEnabled = false
                xAxis.position = XAxis.XAxisPosition.BOTTOM
                // Labels are looked up by exact float key in xValues, and an unknown position
                // gives an empty string. The x axis is disabled above, so these labels are not
                // drawn while that setting holds.
                xAxis.valueFormatter = object : IndexAxisValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return xValues[value] ?: ""
                    }
                }
                // Turning off touch, drag and zoom keeps the chart from handling gestures, so
                // opening the dialog depends on the two click listeners set at the start of
                // bindData.
                setTouchEnabled(false) // 禁用触摸事件
                setDragEnabled(false) // 禁用拖动
                setScaleEnabled(false) // 禁用缩放
                setPinchZoom(false) // 禁用双指缩放
                axisLeft.isEnabled = false   // 禁用左侧 Y 轴
                axisRight.isEnabled = false  // 禁用右侧 Y 轴
                axisLeft.setDrawAxisLine(false)
                axisLeft.setDrawGridLines(false)
                legend.isEnabled = false
            }
        }
    }

    /**
     * Sends the entry's usageData to whichever observer listens on the channel matching
     * usageLocation. The payload is posted as given, so it may be null.
     */
    private fun showUsageDialog(data: AllBeansData?) {
        // Only locations 0 to 4 post anything. A null entry, a null location or any other number
        // falls through silently, and each value maps to exactly one channel key.
        when (data?.usageLocation) {
            0 -> {
                LiveEventBus.get<Any>("ShowUsageDialogInYyFragment").post(data.usageData)
            }

            1 -> {
                LiveEventBus.get<Any>("ShowUsageDialogInYyDepartmentFragment").post(data.usageData)
            }

            2 -> {
                LiveEventBus.get<Any>("ShowUsageDialogInYyApplicationFragment").post(data.usageData)
            }

            3 -> {
                LiveEventBus.get<Any>("ShowUsageDialogInDepartmentDetailActivity").post(data.usageData)
            }

            4 -> {
                LiveEventBus.get<Any>("ShowUsageDialogInApplicationDetailActivity").post(data.usageData)
            }
        }
    }
}
