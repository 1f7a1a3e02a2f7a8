/*
 * Builds the tooltip for a highlighted line-chart point. It starts with an optional header line
 * holding the label mapped to that x. Then comes one line per data set with the set's label, its y
 * at that x, and an optional unit. refreshContent casts the chart to LineChart, so another chart
 * type fails there.
 */
package com.huawei.ywhjzb.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.common.utils.DisplayUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.huawei.ywhjzb.R;

import java.util.HashMap;

/**
 * The constructor takes a unit and label map instead of an AttributeSet, so the view is built in
 * code; the lint check for that is suppressed.
 */
@SuppressLint("ViewConstructor")
public class HostDetailMarkerView extends MarkerView {

    private final TextView tvContent;
    private Context mContext;
    private String mUnit;
    private HashMap<Float, String> xValues;

    public HostDetailMarkerView(Context context, int layoutResource, String unit, HashMap<Float, String> xValues) {
        super(context, layoutResource);
        this.mContext = context;
        this.mUnit = unit;
        this.xValues = xValues;
        tvContent = findViewById(R.id.tvContent);
    }

    // 每次MarkerView回调以重新绘制内容时将调用此方法
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        LineData data = ((LineChart) getChartView()).getData();
        int dataSetCount = data.getDataSetCount();

        StringBuffer sbContent = new StringBuffer();
        // The header is added once, above all sets. With the label "10:00", set "A" at 12.5 and
        // unit "%", the text is "10:00\nA：12.5%".
        if (xValues != null && xValues.containsKey(e.getX())) {
            sbContent.append(xValues.get(e.getX()));
            sbContent.append("\n");
        }
        for (int i = 0; i < dataSetCount; i++) {
            ILineDataSet dataSet = (ILineDataSet) data.getDataSetByIndex(i);
            Entry entryForXValue = dataSet.getEntryForXValue(e.getX(), e.getY());

            // y stays a float, so a whole value prints with a decimal, such as 12.0.
            float yVal = entryForXValue.getY();
            sbContent.append(dataSet.getLabel());
            sbContent.append("：");
            sbContent.append(yVal);
            // A null or empty unit adds nothing after the value.
            if (mUnit != null && !mUnit.isEmpty()) {
                sbContent.append(mUnit);
            }
            if (i < dataSetCount - 1) {
                sbContent.append("\n");
            }
        }

        tvContent.setText(sbContent.toString());
        super.refreshContent(e, highlight);
    }

    //偏移设置
    @Override
    public MPPointF getOffset() {
        // Shifts the marker 3dp right and up by its full height, so its bottom edge meets the
        // point.
        return new MPPointF(DisplayUtil.dip2px(mContext, 3), -getHeight());
    }
}
