/*
 * Binds the type-92 row, a line chart of the homeLast7Data counts with one point per entry at x =
 * 0, 1, 2 and so on. Styling is applied on every bind, and the chart is hidden first. It becomes
 * visible again only when the data is type 92 and the list is non-empty. Two maps from x index to
 * date feed the axis labels and the touch marker.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.graphics.Color
import android.view.View
import com.common.ext.dp2px
import com.common.ext.invisible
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
import com.huawei.ywhjzb.widgets.HomeMarkerView

class AllHolder92HomeBanner(itemView: View): AllBaseHolder(itemView) {

    /**
     * Axis labels for even indexes only, so every other date appears under the chart.
     */
    private val xValues = HashMap<Float,String>()
    /**
     * Dates for every index, passed to HomeMarkerView.
     */
    private val xValuesForShow = HashMap<Float,String>()

    override fun bindData(data: AllBeansData?) {
        itemView.findViewById<LineChart>(R.id.chart).invisible()
        itemView.findViewById<LineChart>(R.id.chart).apply {
            extraRightOffset = 25f
            extraLeftOffset = 5f

            setNoDataText("暂无数据")
            description.isEnabled = false

            setDrawBorders(false)
            xAxis.setDrawAxisLine(false)
            xAxis.setDrawGridLines(false)
            xAxis.isGranularityEnabled = true
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.valueFormatter = object : IndexAxisValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // Looks up the exact float value, so any value not stored in xValues is drawn
                    // as an empty label.
                    return xValues[value] ?: ""
                }
            }

            isTouchEnabled = true
            isDragEnabled = true
            setScaleEnabled(false)
            setPinchZoom(true)

            axisLeft.isEnabled = true
            axisRight.isEnabled = false
            axisLeft.setDrawAxisLine(false)
            axisLeft.setDrawGridLines(true)
            axisLeft.axisLineColor = Color.parseColor("#585858")
            axisLeft.enableGridDashedLine(dp2px(3).toFloat(), dp2px(1).toFloat(), 0f)
            legend.isEnabled = false
        }

        //设置数据,条件：类型为92 并且有数据
        val dataList = data?.homeLast7Data
        // Only a type-92 item with at least one entry gets data; otherwise the chart stays hidden.
        if(data?.type == 92 && !dataList.isNullOrEmpty()){
            var max = 0f
            val entries = ArrayList<Entry>()
            // Example with counts 4, 9, 2: points sit at x 0, 1 and 2, and labels appear at 0 and
            // 2. The max becomes 9, so the axis top is 19.
            for(i in 0..(dataList.size - 1)){
                xValuesForShow[i.toFloat()] = dataList[i].date
                if((i % 2) == 0)
                    xValues[i.toFloat()] = dataList[i].date
                entries.add(BarEntry(i.toFloat(), dataList[i].count.toFloat()))
                max = (max.coerceAtLeast(dataList[i].count.toFloat()))
            }
            // The largest count plus 10 leaves headroom above the peak.
            itemView.findViewById<LineChart>(R.id.chart).axisLeft.axisMaximum = max+10
            val data = LineData()
            val set = LineDataSet(entries, "")
            set.setColor(Color.parseColor("#266bfb"))
            set.setCircleColor(Color.parseColor("#266bfb"))
            set.setDrawCircles(true)
            set.setDrawValues(false)
            set.setCircleRadius(1f)
            set.setLineWidth(2f)
            set.setDrawCircleHole(false)
            set.setDrawFilled(true)
            set.setMode(LineDataSet.Mode.CUBIC_BEZIER)
            set.fillDrawable = itemView.resources.getDrawable(R.drawable.ywhjzb_line_chart_cpu_fill)
            data.addDataSet(set)
            itemView.findViewById<LineChart>(R.id.chart).visible()
            itemView.findViewById<LineChart>(R.id.chart).data = data
            itemView.findViewById<LineChart>(R.id.chart).invalidate()
            // The marker gets xValuesForShow, so a touched point can show its date even where the
            // axis shows no label.
            val mv = HomeMarkerView(itemView.findViewById<LineChart>(R.id.chart).context, R.layout.custom_marker_view,xValuesForShow)
            mv.setChartView(itemView.findViewById(R.id.chart) as LineChart) // For bounds control
            itemView.findViewById<LineChart>(R.id.chart).setMarker(mv)
        }
    }
}
