/*
 * Converts dp to pixels with the display density, rounding to nearest: 30dp at density 2.75 gives
 * 83.
 */
package com.pribenix.bubbleview.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class Utils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
