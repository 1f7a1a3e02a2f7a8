package com.common.utils;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels for the current display.
 */
public class DisplayUtil {

    private DisplayUtil() {
    }

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, int dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
