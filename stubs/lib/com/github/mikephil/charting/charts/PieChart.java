// Stand-in for MPAndroidChart written for this project: only what the app uses, drawn plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;
import java.util.List;

/** Draws the first pie data set as slices (or a ring when the hole is on), starting at the top. */
public class PieChart extends Chart<PieData> {
    private boolean drawHole = true;
    private float holeRadius = 50f;
    private boolean drawCenterText = true;
    private float entryLabelTextSize = 13f;
    /** Slices start at the top and go clockwise. */
    private static final float ROTATION = 270f;

    private final RectF circle = new RectF();
    private float cx, cy, radius;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    /** Hole radius in percent of the pie radius. */
    public float getHoleRadius() {
        return holeRadius;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    /** There is no centre text here; the switch is kept only. */
    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    /** Entry label size in dp; 0 hides the labels. */
    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    @Override
    protected void collectLegendEntries(List<String> labels, List<Integer> colors) {
        PieDataSet set = mData.getDataSet();
        if (set == null) return;
        for (int i = 0; i < set.getEntryCount(); i++) {
            String label = set.getEntryForIndex(i).getLabel();
            if (label != null && !label.isEmpty()) {
                labels.add(label);
                colors.add(set.getColor(i));
            }
        }
    }

    private void prepare(PieDataSet set) {
        float left = getPaddingLeft() + dp(getExtraLeftOffset());
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight() - dp(getExtraRightOffset());
        float bottom = getHeight() - getPaddingBottom();
        Legend legend = getLegend();
        if (!legend.isDrawInsideEnabled()) {
            float lh = legendHeight(right - left);
            if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) top += lh;
            if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) bottom -= lh;
        }
        cx = (left + right) / 2f;
        cy = (top + bottom) / 2f;
        radius = Math.max(0f, Math.min(right - left, bottom - top) / 2f - dp(set.getSelectionShift()));
        circle.set(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        if (set == null) return;
        prepare(set);
        float total = mData.getYValueSum();
        if (total <= 0f || radius <= 0f) return;
        int nonZero = 0;
        for (int i = 0; i < set.getEntryCount(); i++) if (set.getEntryForIndex(i).getY() > 0f) nonZero++;
        float gap = nonZero > 1 ? (float) Math.toDegrees(dp(set.getSliceSpace()) / radius) : 0f;
        // Only the hole itself is cut out. MPAndroidChart by default also draws a translucent ring
        // around the hole, out to 55 percent of the radius, and that ring is not drawn here.
        float inner = drawHole ? radius * holeRadius / 100f : 0f;
        float angle = ROTATION;
        ValueFormatter vf = set.getValueFormatter();
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = e.getY() / total * 360f;
            if (sweep <= 0f) continue;
            float r = radius;
            if (mHighlight != null && (int) mHighlight.getX() == i) r += dp(set.getSelectionShift());
            RectF outer = new RectF(cx - r, cy - r, cx + r, cy + r);
            float start = angle + gap / 2f;
            float draw = Math.max(0.1f, sweep - gap);
            if (sweep >= 360f) draw = 359.99f;
            Path p = new Path();
            if (inner > 0f) {
                RectF in = new RectF(cx - inner, cy - inner, cx + inner, cy + inner);
                p.arcTo(outer, start, draw, true);
                p.arcTo(in, start + draw, -draw);
            } else {
                p.moveTo(cx, cy);
                p.arcTo(outer, start, draw);
            }
            p.close();
            paint.setColor(set.getColor(i));
            canvas.drawPath(p, paint);

            double mid = Math.toRadians(angle + sweep / 2f);
            float lr = (r + inner) / 2f;
            float lx = cx + (float) (lr * Math.cos(mid)), ly = cy + (float) (lr * Math.sin(mid));
            textPaint.setTextAlign(Paint.Align.CENTER);
            if (entryLabelTextSize > 0f && e.getLabel() != null && !e.getLabel().isEmpty()) {
                textPaint.setTextSize(dp(entryLabelTextSize));
                textPaint.setColor(Color.WHITE);
                canvas.drawText(e.getLabel(), lx, ly, textPaint);
                ly += textPaint.getFontSpacing();
            }
            if (set.isDrawValuesEnabled()) {
                textPaint.setTextSize(dp(12));
                textPaint.setColor(Color.WHITE);
                String s = vf != null ? vf.getFormattedValue(e.getY()) : new DecimalFormat("0.#").format(e.getY());
                canvas.drawText(s, lx, ly, textPaint);
            }
            angle += sweep;
        }
        drawLegend(canvas, new RectF(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom()));
    }

    /** Index of the slice at the given angle (degrees, clockwise from 3 o'clock), or -1. */
    private int sliceAt(float degrees) {
        PieDataSet set = mData.getDataSet();
        float total = mData.getYValueSum();
        if (set == null || total <= 0f) return -1;
        float a = ((degrees - ROTATION) % 360f + 360f) % 360f;
        float acc = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            acc += set.getEntryForIndex(i).getY() / total * 360f;
            if (a < acc) return i;
        }
        return -1;
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        // In MPAndroidChart, dragging on a pie turns it by default. Here a drag only moves the
        // highlight from slice to slice, and the pie never rotates from its fixed start at the
        // top.
        PieDataSet set = mData.getDataSet();
        if (set == null || getWidth() == 0) return null;
        prepare(set);
        float dist = (float) Math.hypot(x - cx, y - cy);
        float inner = drawHole ? radius * holeRadius / 100f : 0f;
        if (dist > radius || dist < inner) return null;
        int i = sliceAt((float) Math.toDegrees(Math.atan2(y - cy, x - cx)));
        return i < 0 ? null : new Highlight(i, set.getEntryForIndex(i).getY(), 0);
    }

    @Override
    protected float[] getMarkerPosition(Highlight h) {
        PieDataSet set = mData.getDataSet();
        int index = (int) h.getX();
        float total = mData.getYValueSum();
        if (set == null || index < 0 || index >= set.getEntryCount() || total <= 0f) return null;
        float angle = ROTATION;
        for (int i = 0; i < index; i++) angle += set.getEntryForIndex(i).getY() / total * 360f;
        angle += set.getEntryForIndex(index).getY() / total * 180f;
        double rad = Math.toRadians(angle);
        // The marker sits on the outer edge of the slice's middle angle. The library pulls the
        // marker inward: to the middle of the ring when the hole is on, and otherwise to 36
        // percent of the radius in from the edge.
        return new float[]{cx + (float) (radius * Math.cos(rad)), cy + (float) (radius * Math.sin(rad))};
    }

    @Override
    protected com.github.mikephil.charting.data.Entry entryFor(Highlight h) {
        PieDataSet set = mData == null ? null : mData.getDataSet();
        int index = h == null ? -1 : (int) h.getX();
        return set == null || index < 0 || index >= set.getEntryCount() ? null : set.getEntryForIndex(index);
    }
}
