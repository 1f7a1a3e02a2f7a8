/*
 * Draws one fixed, bold, colored line of text sized to fit its width. onMeasure picks the text
 * size and the horizontal start. onDraw draws with those values, with the baseline at the text
 * size in pixels. The reported height is that size plus the font's bottom metric, so descenders
 * stay inside. The size never stays above the 19dp starting size.
 */
package com.huawei.ywhjzb.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.common.utils.DisplayUtil;

public class SingleLineTextView extends View {

    private String mContent = "随时随地掌握基地运行状态";

    private int mDefaultTextSize;//默认字体大小
    /**
     * Both sizes start equal, so fitting can shrink text below 19dp but never leave it above.
     */
    private int mMaxTextSize;//控件设置的字体大小

    private Paint mPaint;
    /**
     * Only the exact/unspecified branch sets this, so under wrap_content the text starts at the
     * previous value, or 0 if none was set.
     */
    private float mDrawX = 0;

    public SingleLineTextView(Context context) {
        this(context, null);
    }

    public SingleLineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMaxTextSize = DisplayUtil.dip2px(context, 19);
        mDefaultTextSize = DisplayUtil.dip2px(context, 19);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#1055e5"));
        mPaint.setFakeBoldText(true);
        mPaint.setTextSize(mDefaultTextSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The baseline y equals the current text size in pixels, matching the height reported by
        // onMeasure.
        canvas.drawText(mContent, mDrawX, mDefaultTextSize, mPaint);
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        switch (MeasureSpec.getMode(widthMeasureSpec)) {
            case MeasureSpec.EXACTLY://精确值， 如10dp
            case MeasureSpec.UNSPECIFIED:
                //若控件宽度为0，取全局的宽度
                if (width == 0) {
                    width = Resources.getSystem().getDisplayMetrics().widthPixels;
                }

                //提升字号，直到测量字符长度超过控件宽度
                while (mPaint.measureText(mContent) < width) {
                    // mDefaultTextSize carries over between passes, so growing and then shrinking
                    // by one pixel at a time reaches the fit from any earlier size.
                    mPaint.setTextSize(++mDefaultTextSize);
                }
                //降低字号，直到测量字符小于等于控件宽度
                while (mPaint.measureText(mContent) > width) {
                    mPaint.setTextSize(--mDefaultTextSize);
                }
                //若默认字体大小超出控件设置的字体大小，则取较小者
                if (mDefaultTextSize > mMaxTextSize && mMaxTextSize > 0) {
                    // At density 3 the cap is 57px; a fit that reached 70px is pulled back to
                    // 57px.
                    mDefaultTextSize = mMaxTextSize;
                    mPaint.setTextSize(mMaxTextSize);
                }

                // A width of 1000 with text 800 wide gives x = 100, which centres the line.
                mDrawX = (width - mPaint.measureText(mContent)) / 2;
                break;
            case MeasureSpec.AT_MOST://wrap_content
                //取控件指定字号大小
                mDefaultTextSize = mMaxTextSize;
                mPaint.setTextSize(mMaxTextSize);
                // Under wrap_content the view is exactly as wide as the text at the capped size.
                width = (int) mPaint.measureText(mContent);
                break;
        }
        Paint.FontMetrics m = mPaint.getFontMetrics();
        // The height is the baseline position plus the font's bottom, so glyphs below the baseline
        // are not cut off.
        setMeasuredDimension(width, mDefaultTextSize + (int) m.bottom);
    }

}
