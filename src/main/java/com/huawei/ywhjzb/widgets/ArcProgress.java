/*
 * Draws a ProgressBar as a thick, round-capped arc with a gap, in place of the platform drawable,
 * since onDraw never calls super. The stroke width, gap angle and two colors come from the
 * ArcProgress styleable at construction. onMeasure derives the radius and bounding rectangle from
 * the height. onDraw paints the full track arc and then the progress arc over it. onDraw uses the
 * rectangle built in onMeasure, so a measure pass must come first.
 */
package com.huawei.ywhjzb.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.common.ext.CommonExtKt;
import com.huawei.ywhjzb.R;

public class ArcProgress extends ProgressBar {
    //画笔
    private final Paint mArcPaint;
    // 圆弧的半径
    private float mRadius;
    // 圆弧宽度
    private final int mBoardWidth;
    // 画圆所在的距形区域
    private RectF mArcRectf;
    // 未完成进度的圆弧颜色
    private final int mUnmProgressColor;
    // 完成进度的圆弧颜色
    private int mProgressColor;

    // 进度条的角度
    private final int mDegree;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ArcProgress);
        // Values are read by raw index within the styleable: 0 is stroke width (default
        // dp2px(15)), 1 is gap angle (default 60), 2 is progress color, 3 is track color.
        mBoardWidth = array.getDimensionPixelOffset(0, CommonExtKt.dp2px(15));
        mUnmProgressColor = array.getColor(3, 0xffeaeaea);
        mProgressColor = array.getColor(2, 0xff000000);
        mDegree = array.getInt(1, 60);
        array.recycle();

        mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setStrokeWidth(mBoardWidth);
        mArcPaint.setStyle(Paint.Style.STROKE);
    }

    public int getProgressColor() {
        return mProgressColor;
    }

    public void setProgressColor(int color) {
        mProgressColor = color;
        invalidate();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // mDegree / 2 is integer division. With height 200, stroke 40 and angle 60: 160 / (cos 30°
        // + 1) = 160 / 1.866 ≈ 85.7, and adding 20 gives a radius of about 105.7.
        mRadius = (float) ((height - mBoardWidth) / (Math.cos(Math.toRadians(mDegree / 2)) + 1.0) + mBoardWidth / 2);

        // The rectangle is centred horizontally, and its top sits half a stroke down so the
        // stroke's outer edge starts at y 0.
        mArcRectf = new RectF(width / 2 - mRadius, mBoardWidth / 2, width / 2 + mRadius, mRadius * 2 + mBoardWidth);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();
        mArcPaint.setColor(mUnmProgressColor);
        // For angle 60, the arc starts at 135 degrees, clockwise from three o'clock, and sweeps
        // 240 degrees.
        canvas.drawArc(mArcRectf, (mDegree / 2) + 105, 270 - (mDegree / 2), false, mArcPaint);

        mArcPaint.setColor(mProgressColor);
        if (getProgress() > 0) {
            // Progress is treated as a share of 100 in integer arithmetic: at 50 with angle 60,
            // the sweep is 240 * 50 / 100 = 120 degrees.
            canvas.drawArc(mArcRectf, (mDegree / 2) + 105, (270 - (mDegree / 2)) * getProgress() / 100, false, mArcPaint);
        }
        canvas.restore();
    }
}
