// Stand-in for MPAndroidChart written for this project: only what the app uses, drawn plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/** A chart with x and y axes: lays out the plot area and draws grid, labels and legend. */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawBorders = false;
    private boolean pinchZoom = false;
    private boolean scaleEnabled = true;

    /** Plot area and value range from the last layout. */
    protected final RectF content = new RectF();
    protected float xMin, xMax, yMin, yMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    /** Zooming is not implemented; the settings are kept only. */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    protected float toPxX(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    protected float toPxY(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    protected float toValueX(float px) {
        return xMin + (px - content.left) / content.width() * (xMax - xMin);
    }

    protected float toValueY(float py) {
        return yMin + (content.bottom - py) / content.height() * (yMax - yMin);
    }

    /** A round step near range / (count - 1), no smaller than the granularity when enabled. */
    private static float step(AxisBase axis, float range) {
        double raw = range / Math.max(1, AxisBase.LABEL_COUNT - 1);
        if (raw <= 0 || Double.isNaN(raw) || Double.isInfinite(raw)) return 1f;
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double n = raw / mag;
        double s = (n > 5 ? 10 : n > 2 ? 5 : n > 1 ? 2 : 1) * mag;
        if (axis.isGranularityEnabled()) s = Math.max(s, axis.getGranularity());
        return (float) s;
    }

    /**
     * An axis is labelled whenever it is enabled, whereas MPAndroidChart also checks the axis's
     * own draw-labels setting.
     */
    private boolean showsLabels(AxisBase axis) {
        return axis.isEnabled();
    }

    /** Works out the value range and the plot area. */
    protected void prepare() {
        float dxMin = mData.getXMin(), dxMax = mData.getXMax();
        float dyMin = mData.getYMin(), dyMax = mData.getYMax();
        xMin = dxMin;
        xMax = dxMax;
        if (xMax <= xMin) {
            xMin -= 0.5f;
            xMax += 0.5f;
        }
        // Both y axes share one value range, taken from the left axis unless only the right one is
        // enabled, whereas MPAndroidChart gives each axis its own range from the data sets bound
        // to it.
        YAxis y = axisLeft.isEnabled() || !axisRight.isEnabled() ? axisLeft : axisRight;
        float span = Math.max(Math.abs(dyMax - dyMin), Math.abs(dyMax) * 0.01f);
        if (span == 0f) span = 1f;
        yMin = y.isAxisMinCustom() ? y.getAxisMinimum() : dyMin - span * 0.1f;
        yMax = y.isAxisMaxCustom() ? y.getAxisMaximum() : dyMax + span * 0.1f;
        if (yMax <= yMin) yMax = yMin + 1f;

        textPaint.setTextSize(dp(AxisBase.TEXT_SIZE));
        float yLabel = textPaint.measureText(axisLeft.getFormattedLabel(yMax)) + dp(6);
        float left = getPaddingLeft() + dp(getExtraLeftOffset()) + (showsLabels(axisLeft) ? yLabel : dp(4));
        float right = getWidth() - getPaddingRight() - dp(getExtraRightOffset())
                - (showsLabels(axisRight) ? yLabel : dp(4));
        float top = getPaddingTop() + dp(6);
        float bottom = getHeight() - getPaddingBottom() - dp(4);
        XAxis x = getXAxis();
        if (showsLabels(x)) {
            textPaint.setTextSize(dp(AxisBase.TEXT_SIZE));
            float h = textPaint.getFontSpacing() + dp(4);
            XAxis.XAxisPosition p = x.getPosition();
            if (p == XAxis.XAxisPosition.BOTTOM || p == XAxis.XAxisPosition.BOTH_SIDED) bottom -= h;
            if (p == XAxis.XAxisPosition.TOP || p == XAxis.XAxisPosition.BOTH_SIDED) top += h;
        }
        Legend legend = getLegend();
        if (!legend.isDrawInsideEnabled()) {
            float lh = legendHeight(right - left);
            if (lh > 0) {
                if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                    top += lh + dp(4);
                } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                    bottom -= lh + dp(4);
                }
            }
        }
        content.set(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));
    }

    @Override
    protected void drawChart(Canvas canvas) {
        prepare();
        drawAxes(canvas);
        int save = canvas.save();
        canvas.clipRect(content.left - dp(5), content.top - dp(5), content.right + dp(5), content.bottom + dp(5));
        drawData(canvas);
        canvas.restoreToCount(save);
        Legend legend = getLegend();
        RectF area = legend.isDrawInsideEnabled() ? content
                : new RectF(content.left, getPaddingTop(), content.right, getHeight() - getPaddingBottom());
        drawLegend(canvas, area);
    }

    /** Draws the data sets in the plot area. */
    protected abstract void drawData(Canvas canvas);

    private void gridPaint(AxisBase axis) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(axis.getGridColor());
        // Grid and axis lines use a fixed 0.5dp width, whereas MPAndroidChart's default is 1dp and
        // each axis can set its own.
        paint.setStrokeWidth(dp(0.5f));
        paint.setPathEffect(axis.getGridDashPathEffect());
    }

    private void axisPaint(AxisBase axis) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(axis.getAxisLineColor());
        paint.setStrokeWidth(dp(0.5f));
        paint.setPathEffect(null);
    }

    private void drawAxes(Canvas canvas) {
        Paint.FontMetrics fm;
        // y axes: grid lines and labels at round steps
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.isEnabled()) continue;
            float s = step(axis, yMax - yMin);
            textPaint.setTextSize(dp(AxisBase.TEXT_SIZE));
            textPaint.setColor(AxisBase.TEXT_COLOR);
            boolean leftSide = axis == axisLeft;
            textPaint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
            fm = textPaint.getFontMetrics();
            for (long i = (long) Math.ceil(yMin / s), n = 0; i * s <= yMax + s * 1e-3f && n < 100; i++, n++) {
                float v = i * s;
                float py = toPxY(v);
                if (axis.isDrawGridLinesEnabled()) {
                    gridPaint(axis);
                    canvas.drawLine(content.left, py, content.right, py, paint);
                }
                {
                    float tx = leftSide ? content.left - dp(4) : content.right + dp(4);
                    canvas.drawText(axis.getFormattedLabel(v), tx, py - (fm.ascent + fm.descent) / 2f, textPaint);
                }
            }
            if (axis.isDrawAxisLineEnabled()) {
                axisPaint(axis);
                float px = leftSide ? content.left : content.right;
                canvas.drawLine(px, content.top, px, content.bottom, paint);
            }
        }
        // x axis: labels at round steps, skipping any that would overlap
        XAxis x = getXAxis();
        if (x.isEnabled()) {
            float s = step(x, xMax - xMin);
            textPaint.setTextSize(dp(AxisBase.TEXT_SIZE));
            textPaint.setColor(AxisBase.TEXT_COLOR);
            textPaint.setTextAlign(Paint.Align.CENTER);
            fm = textPaint.getFontMetrics();
            // BOTH_SIDED x labels are drawn only below the plot, and TOP_INSIDE and BOTTOM_INSIDE
            // labels are drawn outside it, whereas MPAndroidChart labels both edges for BOTH_SIDED
            // and draws the inside positions within the plot area.
            boolean bottom = x.getPosition() != XAxis.XAxisPosition.TOP
                    && x.getPosition() != XAxis.XAxisPosition.TOP_INSIDE;
            float ty = bottom ? content.bottom + dp(4) - fm.ascent : content.top - dp(4) - fm.descent;
            float lastRight = -Float.MAX_VALUE;
            for (long i = (long) Math.ceil(xMin / s), n = 0; i * s <= xMax + s * 1e-3f && n < 100; i++, n++) {
                float v = i * s;
                float px = toPxX(v);
                if (x.isDrawGridLinesEnabled()) {
                    gridPaint(x);
                    canvas.drawLine(px, content.top, px, content.bottom, paint);
                }
                {
                    String label = x.getFormattedLabel(v);
                    float w = textPaint.measureText(label);
                    if (!label.isEmpty() && px - w / 2f > lastRight) {
                        canvas.drawText(label, px, ty, textPaint);
                        lastRight = px + w / 2f + dp(2);
                    }
                }
            }
            if (x.isDrawAxisLineEnabled()) {
                axisPaint(x);
                float py = bottom ? content.bottom : content.top;
                canvas.drawLine(content.left, py, content.right, py, paint);
            }
        }
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(dp(1));
            paint.setPathEffect(null);
            canvas.drawRect(content, paint);
        }
        paint.setPathEffect(null);
    }
}
