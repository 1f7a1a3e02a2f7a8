// Stand-in for MPAndroidChart written for this project: only what the app uses, drawn plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;
import java.util.List;

/** Draws each line data set as a line, with optional fill, circles and values. */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void collectLegendEntries(List<String> labels, List<Integer> colors) {
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                labels.add(set.getLabel());
                colors.add(set.getColor());
            }
        }
    }

    private Path linePath(ILineDataSet set) {
        Path path = new Path();
        int n = set.getEntryCount();
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = toPxX(e.getX()), y = toPxY(e.getY());
            if (i == 0) {
                path.moveTo(x, y);
                continue;
            }
            Entry p = set.getEntryForIndex(i - 1);
            float px = toPxX(p.getX()), py = toPxY(p.getY());
            switch (set.getMode()) {
                case STEPPED:
                    path.lineTo(x, py);
                    path.lineTo(x, y);
                    break;
                case HORIZONTAL_BEZIER: {
                    float mid = (px + x) / 2f;
                    path.cubicTo(mid, py, mid, y, x, y);
                    break;
                }
                case CUBIC_BEZIER: {
                    // control points follow the direction from the point before to the point after
                    Entry pp = set.getEntryForIndex(Math.max(0, i - 2));
                    Entry nx = set.getEntryForIndex(Math.min(n - 1, i + 1));
                    // The curve intensity is fixed at 0.2, the library's default cubic intensity.
                    // No per-set intensity is read here.
                    float k = 0.2f;
                    float c1x = px + (x - toPxX(pp.getX())) * k, c1y = py + (y - toPxY(pp.getY())) * k;
                    float c2x = x - (toPxX(nx.getX()) - px) * k, c2y = y - (toPxY(nx.getY()) - py) * k;
                    path.cubicTo(c1x, c1y, c2x, c2y, x, y);
                    break;
                }
                default:
                    path.lineTo(x, y);
                    break;
            }
        }
        return path;
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (ILineDataSet set : mData.getDataSets()) {
            int n = set.getEntryCount();
            if (n == 0) continue;
            Path line = linePath(set);
            if (set.isDrawFilledEnabled() && n > 1) {
                Path fill = new Path(line);
                // The fill always runs down to the bottom of the content area. MPAndroidChart's
                // default fill formatter instead fills to zero when the set has values on both
                // sides of zero, and fills toward the top when all values are negative.
                fill.lineTo(toPxX(set.getEntryForIndex(n - 1).getX()), content.bottom);
                fill.lineTo(toPxX(set.getEntryForIndex(0).getX()), content.bottom);
                fill.close();
                Drawable d = set.getFillDrawable();
                if (d != null) {
                    int save = canvas.save();
                    canvas.clipPath(fill);
                    d.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                    d.draw(canvas);
                    canvas.restoreToCount(save);
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getColor());
                    paint.setAlpha(85);
                    canvas.drawPath(fill, paint);
                    paint.setAlpha(255);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor());
            canvas.drawPath(line, paint);

            paint.setStyle(Paint.Style.FILL);
            float r = dp(set.getCircleRadius());
            float hole = dp(set.getCircleHoleRadius());
            ValueFormatter vf = set.getValueFormatter();
            textPaint.setTextSize(dp(9));
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(Color.DKGRAY);
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = toPxX(e.getX()), y = toPxY(e.getY());
                if (set.isDrawCirclesEnabled()) {
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, r, paint);
                    if (set.isDrawCircleHoleEnabled() && hole < r) {
                        paint.setColor(set.getCircleHoleColor());
                        canvas.drawCircle(x, y, hole, paint);
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    String s = vf != null ? vf.getFormattedValue(e.getY()) : new DecimalFormat("0.#").format(e.getY());
                    canvas.drawText(s, x, y - r - dp(4), textPaint);
                }
            }
        }
        if (mHighlight != null) {
            Entry e = entryFor(mHighlight);
            if (e != null) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(0.5f));
                paint.setColor(Color.rgb(255, 187, 115));
                float x = toPxX(e.getX());
                // Only a vertical line marks the highlighted entry. MPAndroidChart's line data
                // sets draw both a vertical and a horizontal highlight line by default.
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (getWidth() == 0 || getHeight() == 0) return null;
        prepare();
        float xv = toValueX(x), yv = toValueY(y);
        Highlight best = null;
        float bestDist = Float.MAX_VALUE;
        List<ILineDataSet> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            ILineDataSet set = sets.get(i);
            if (set.getEntryCount() == 0) continue;
            Entry e = set.getEntryForXValue(xv, yv);
            if (e == null) continue;
            float dist = Math.abs(toPxX(e.getX()) - x) * 1000f + Math.abs(toPxY(e.getY()) - y);
            if (dist < bestDist) {
                bestDist = dist;
                best = new Highlight(e.getX(), e.getY(), i);
            }
        }
        return best;
    }

    @Override
    protected float[] getMarkerPosition(Highlight h) {
        if (content.isEmpty()) return null;
        Entry e = entryFor(h);
        return e == null ? null : new float[]{toPxX(e.getX()), toPxY(e.getY())};
    }
}
