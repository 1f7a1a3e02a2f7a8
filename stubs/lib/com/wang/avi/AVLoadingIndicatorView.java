// Stand-in written for this project, for the AVLoadingIndicatorView library: a plain View that
// draws a ring of fading dots turning while shown. The indicator name is only stored.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    private static final int DOTS = 8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String indicator;
    private int step;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            step = (step + 1) % DOTS;
            invalidate();
            if (running) postDelayed(this, 100);
        }
    };

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    /**
     * Only stores the name and redraws; the library's setIndicator loads the named indicator class
     * and draws its animation, while this stub always draws the same ring of white dots.
     */
    public void setIndicator(String indicatorName) {
        indicator = indicatorName;
        invalidate();
    }

    /**
     * Shows the view at once, without the fade-in the library plays.
     */
    public void smoothToShow() {
        setVisibility(VISIBLE);
        if (!running) {
            running = true;
            post(tick);
        }
    }

    public void smoothToHide() {
        running = false;
        removeCallbacks(tick);
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        if (r <= 0) return;
        float dot = r / 5f;
        for (int i = 0; i < DOTS; i++) {
            double a = 2 * Math.PI * i / DOTS;
            int age = (step - i + DOTS) % DOTS;
            paint.setAlpha(255 - age * 200 / DOTS);
            canvas.drawCircle(cx + (float) Math.cos(a) * (r - dot), cy + (float) Math.sin(a) * (r - dot), dot * (1f - age / (2f * DOTS)), paint);
        }
    }
}
