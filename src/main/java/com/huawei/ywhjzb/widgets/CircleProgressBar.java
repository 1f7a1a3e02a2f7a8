/*
 * Draws a ring centred in the padded area: a full grey track, then, when progress is above zero,
 * an arc of progress/100 of the circle from 12 o'clock clockwise. Each setter stores its value and
 * calls invalidate, and onDraw rebuilds the gradient from the current colours on every pass.
 */
package com.huawei.ywhjzb.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.common.utils.DisplayUtil;

/**
 * A ring showing a usage percentage (0 to 100) as an arc from the top, clockwise, over a grey
 * track. The arc is shaded from progressStartColor to progressEndColor; equal colours draw it in
 * one solid colour.
 */
public class CircleProgressBar extends View {

    private static final float MAX_PROGRESS = 100f;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final Matrix mMatrix = new Matrix();

    private float mProgress;
    private int mProgressStartColor = Color.parseColor("#50D4AB");
    private int mProgressEndColor = Color.parseColor("#50D4AB");

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Six dp in pixels for both paints, so the arc lies exactly on the track; only the arc has
        // round caps, which stick out half a stroke past each end of its angle.
        float strokeWidth = DisplayUtil.dip2px(context, 6);
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(strokeWidth);
        mTrackPaint.setColor(Color.parseColor("#EAEAEA"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(strokeWidth);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public float getProgress() {
        return mProgress;
    }

    /**
     * Values outside 0..100 are drawn as the nearest end; the value itself is kept as given.
     */
    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    public int getProgressStartColor() {
        return mProgressStartColor;
    }

    public void setProgressStartColor(int color) {
        mProgressStartColor = color;
        invalidate();
    }

    public int getProgressEndColor() {
        return mProgressEndColor;
    }

    public void setProgressEndColor(int color) {
        mProgressEndColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the oval is inset by half a stroke to keep the ring
        // inside the bounds.
        float half = mTrackPaint.getStrokeWidth() / 2;
        // The ring takes the padded area's smaller side and is centred in the larger: a 200 x 100
        // view without padding gives size 100 and left 50, and a 12 px stroke puts the oval at
        // (56, 6) to (144, 94).
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        mRect.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(mRect, 0, 360, false, mTrackPaint);

        float progress = Math.max(0f, Math.min(MAX_PROGRESS, mProgress));
        // NaN passes through Math.min and Math.max and is not <= 0, so it needs its own test.
        if (Float.isNaN(mProgress) || progress <= 0f) {
            return;
        }
        // With null positions the two colours spread evenly over the whole circle, so the end
        // colour shows only at 100; at 50 the arc ends on their midway mix.
        SweepGradient gradient = new SweepGradient(mRect.centerX(), mRect.centerY(),
                new int[]{mProgressStartColor, mProgressEndColor}, null);
        // The gradient starts at 3 o'clock; turn it so it starts where the arc does, at the top.
        mMatrix.setRotate(-90, mRect.centerX(), mRect.centerY());
        gradient.setLocalMatrix(mMatrix);
        mProgressPaint.setShader(gradient);
        canvas.drawArc(mRect, -90, 360 * progress / MAX_PROGRESS, false, mProgressPaint);
    }
}
