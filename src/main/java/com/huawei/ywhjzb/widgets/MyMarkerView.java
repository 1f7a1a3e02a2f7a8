/*
 * Fills a line-chart tooltip with three values read at the highlighted x from data sets 0, 1 and
 * 2, each followed by a percent sign. The chart must hold at least three data sets. getOffset
 * places the marker above the point and 3dp to its right.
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

/**
 * 自定义view
 *
 */

@SuppressLint("ViewConstructor")
public class MyMarkerView extends MarkerView {

    private final TextView tvContent;
    private Context mContext;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        this.mContext = context;
        tvContent = findViewById(R.id.tvContent);
    }

    // 每次MarkerView回调以重新绘制内容时将调用此方法
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        LineData data = ((LineChart) getChartView()).getData();
        // 索引0的Entry对象
        ILineDataSet dataSetForEntryIndex1 = (ILineDataSet) data.getDataSetByIndex(0); //获取第一条线的数据

        // Each set supplies its entry closest to the highlighted x, so a set whose x values differ
        // still reports its nearest point.
        Entry entryForXValue1 = dataSetForEntryIndex1.getEntryForXValue(e.getX(), e.getY());//根据X轴上的值找到所对应的数据

        float yVal1 = entryForXValue1.getY();

        // 索引1的Entry对象
        ILineDataSet dataSetForEntryIndex2 = (ILineDataSet) data.getDataSetByIndex(1); //获取第二条线的数据


        Entry entryForXValue2 = dataSetForEntryIndex2.getEntryForXValue(e.getX(), e.getY());

        float yVal2 = entryForXValue2.getY();


        // 索引2的Entry对象
        ILineDataSet dataSetForEntryIndex3 = (ILineDataSet) data.getDataSetByIndex(2); //获取第三条线的数据


        Entry entryForXValue3 = dataSetForEntryIndex3.getEntryForXValue(e.getX(), e.getY());

        float yVal3 = entryForXValue3.getY();

        // The percent signs are passed as arguments instead of being written into the pattern,
        // where a bare % would start a format specifier. Values 12.5, 40.0 and 7.25 give "cpu
        // 12.5%" followed by two labelled lines ending in "40.0%" and "7.25%".
        tvContent.setText(String.format("cpu %s%s\n内存 %s%s\n存储 %s%s", yVal1, "%", yVal2, "%", yVal3, "%"));

        super.refreshContent(e, highlight);
    }

    //偏移设置
    @Override
    public MPPointF getOffset() {
        return new MPPointF(DisplayUtil.dip2px(mContext, 3), -getHeight());
    }
}
