/*
 * Builds the tooltip for a highlighted line-chart point, with one line per data set.
 * refreshContent asks every data set for its entry at the highlighted x and writes that entry's y,
 * cut to an int. Each line gets the label mapped to that x as a prefix when one exists. getOffset
 * then lifts the marker above the point.
 */
package com.huawei.ywhjzb.widgets;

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

public class HomeMarkerView extends MarkerView {

    private final TextView tvContent;
    private Context mContext;
    private HashMap<Float, String> xValues;

    public HomeMarkerView(Context context, int layoutResource, HashMap<Float, String> xValues) {
        super(context, layoutResource);
        this.mContext = context;
        tvContent = findViewById(R.id.tvContent);
        this.xValues = xValues;
    }

    // 每次MarkerView回调以重新绘制内容时将调用此方法
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The chart must be a LineChart, because its data is reached through this cast.
        LineData data = ((LineChart) getChartView()).getData();
        int dataSetCount = data.getDataSetCount();

        StringBuffer sbContent = new StringBuffer();

        for (int i = 0; i < dataSetCount; i++) {
            ILineDataSet dataSet = (ILineDataSet) data.getDataSetByIndex(i);
            // The entry returned is the one closest to the highlighted x, with y used to choose
            // among equally close entries.
            Entry entryForXValue = dataSet.getEntryForXValue(e.getX(), e.getY());

            int yVal = (int) entryForXValue.getY();
            // Keys match only on exact float equality. With two sets, the label "10:00" and values
            // 12.7 and 30, the text is "10:00：12\n10:00：30".
            if (xValues != null && xValues.containsKey(e.getX())) {
                sbContent.append(xValues.get(e.getX()));
                sbContent.append("：");
                sbContent.append(yVal);
            } else {
                sbContent.append(yVal);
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
        // Shifts the marker 3dp right and up by its full height, so its bottom edge sits at the
        // point.
        return new MPPointF(DisplayUtil.dip2px(mContext, 3), -getHeight());
    }
}
