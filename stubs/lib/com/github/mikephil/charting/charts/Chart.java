// Stand-in for MPAndroidChart written for this project: only what the app uses, drawn plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/** Base chart view: holds data, draws the no-data text, legend, description and marker. */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    protected Highlight mHighlight;
    private String noDataText = "No chart data available.";
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private IMarker marker;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private float extraLeft, extraRight;
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    /** Replaces the data (null clears it), drops any highlight and redraws. */
    public void setData(T data) {
        // MPAndroidChart's setData also sets up default value formatters and recomputes the chart
        // offsets, and it leaves the redraw to a later invalidate() call. Here only the field
        // changes, any highlight is dropped and the view redraws at once.
        mData = data;
        mHighlight = null;
        invalidate();
    }

    /** Drops the data, so the no-data text shows. */
    public void clear() {
        setData(null);
    }

    public T getData() {
        return mData;
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    public String getNoDataText() {
        return noDataText;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public IMarker getMarker() {
        return marker;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** Extra space left of the chart, in dp. */
    public float getExtraLeftOffset() {
        return extraLeft;
    }

    public void setExtraLeftOffset(float offset) {
        extraLeft = offset;
    }

    /** Extra space right of the chart, in dp. */
    public float getExtraRightOffset() {
        return extraRight;
    }

    public void setExtraRightOffset(float offset) {
        extraRight = offset;
    }

    /** Animations are not played: these only redraw. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /** Selects a value (null clears the selection) and redraws. */
    public void highlightValue(Highlight highlight) {
        mHighlight = highlight;
        invalidate();
    }

    /** The highlight for a touch at (x, y), or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** Where the marker goes for a highlight, or null. */
    protected abstract float[] getMarkerPosition(Highlight h);

    /** Draws the data, axes and legend. Called only when there is data. */
    protected abstract void drawChart(Canvas canvas);

    /** Adds one legend label and colour per legend entry. */
    protected abstract void collectLegendEntries(List<String> labels, List<Integer> colors);

    /** The entry a highlight points at, or null. */
    protected Entry entryFor(Highlight h) {
        if (mData == null || h == null) return null;
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(h.getDataSetIndex());
        if (set == null || set.getEntryCount() == 0) return null;
        return set.getEntryForXValue(h.getX(), h.getY());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) {
            if (noDataText != null && !noDataText.isEmpty()) {
                textPaint.setColor(Color.rgb(247, 189, 51));
                textPaint.setTextSize(dp(12));
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            }
            return;
        }
        drawChart(canvas);
        if (description.isEnabled() && !description.getText().isEmpty()) {
            textPaint.setColor(ComponentBase.TEXT_COLOR);
            textPaint.setTextSize(dp(ComponentBase.TEXT_SIZE));
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight() - dp(5),
                    getHeight() - getPaddingBottom() - dp(5), textPaint);
        }
        if (marker != null && mHighlight != null) {
            Entry e = entryFor(mHighlight);
            float[] pos = getMarkerPosition(mHighlight);
            if (e != null && pos != null) {
                marker.refreshContent(e, mHighlight);
                marker.draw(canvas, pos[0], pos[1]);
            }
        }
    }

    /** A touch (or drag, when enabled) highlights the nearest value; the highlight stays after lifting. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch only sets the highlight. Unlike MPAndroidChart's line charts, there is no pinch or
        // double-tap zoom, no panning and no fling. A tap on the value that is already highlighted
        // keeps it selected, whereas the library clears the highlight in that case.
        if (!touchEnabled || isEmpty()) return super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || (action == MotionEvent.ACTION_MOVE && dragEnabled)) {
            if (dragEnabled && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            highlightValue(getHighlightByTouchPoint(event.getX(), event.getY()));
        } else if (action == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Height the legend takes when laid out in the given width; 0 when disabled or empty. */
    protected float legendHeight(float width) {
        List<float[]> rows = layoutLegend(width, new ArrayList<String>(), new ArrayList<Integer>());
        if (rows.isEmpty()) return 0f;
        return rows.size() * legendLineHeight() + (rows.size() - 1) * dp(legend.getYEntrySpace());
    }

    private float legendLineHeight() {
        textPaint.setTextSize(dp(ComponentBase.TEXT_SIZE));
        return Math.max(dp(Legend.FORM_SIZE), textPaint.getFontSpacing());
    }

    /** Splits legend entries into rows: each row is {firstIndex, count, width}. */
    private List<float[]> layoutLegend(float width, List<String> labels, List<Integer> colors) {
        List<float[]> rows = new ArrayList<>();
        if (!legend.isEnabled() || mData == null) return rows;
        collectLegendEntries(labels, colors);
        textPaint.setTextSize(dp(ComponentBase.TEXT_SIZE));
        float space = dp(legend.getXEntrySpace());
        int start = 0;
        float rowWidth = 0f;
        for (int i = 0; i < labels.size(); i++) {
            float w = dp(Legend.FORM_SIZE) + dp(legend.getFormToTextSpace()) + textPaint.measureText(labels.get(i));
            float next = rowWidth == 0f ? w : rowWidth + space + w;
            if (legend.isWordWrapEnabled() && rowWidth > 0f && next > width) {
                rows.add(new float[]{start, i - start, rowWidth});
                start = i;
                rowWidth = w;
            } else {
                rowWidth = next;
            }
        }
        if (labels.size() > start) rows.add(new float[]{start, labels.size() - start, rowWidth});
        return rows;
    }

    /** Draws the legend inside the given area, aligned as set on the legend. */
    protected void drawLegend(Canvas canvas, RectF area) {
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        List<float[]> rows = layoutLegend(area.width(), labels, colors);
        if (rows.isEmpty()) return;
        float line = legendLineHeight();
        float total = rows.size() * line + (rows.size() - 1) * dp(legend.getYEntrySpace());
        float top;
        switch (legend.getVerticalAlignment()) {
            case TOP:
                top = area.top;
                break;
            case CENTER:
                top = area.centerY() - total / 2f;
                break;
            default:
                top = area.bottom - total;
                break;
        }
        float form = dp(Legend.FORM_SIZE);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(ComponentBase.TEXT_COLOR);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (float[] row : rows) {
            float x;
            switch (legend.getHorizontalAlignment()) {
                case CENTER:
                    x = area.centerX() - row[2] / 2f;
                    break;
                case RIGHT:
                    x = area.right - row[2];
                    break;
                default:
                    x = area.left;
                    break;
            }
            float cy = top + line / 2f;
            for (int i = (int) row[0]; i < (int) (row[0] + row[1]); i++) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(colors.get(i));
                switch (legend.getForm()) {
                    case NONE:
                    case EMPTY:
                        break;
                    case CIRCLE:
                        canvas.drawCircle(x + form / 2f, cy, form / 2f, paint);
                        break;
                    case LINE:
                        canvas.drawRect(x, cy - dp(1), x + form, cy + dp(1), paint);
                        break;
                    default:
                        canvas.drawRect(x, cy - form / 2f, x + form, cy + form / 2f, paint);
                        break;
                }
                x += form + dp(legend.getFormToTextSpace());
                canvas.drawText(labels.get(i), x, cy - (fm.ascent + fm.descent) / 2f, textPaint);
                x += textPaint.measureText(labels.get(i)) + dp(legend.getXEntrySpace());
            }
            top += line + dp(legend.getYEntrySpace());
        }
    }
}
