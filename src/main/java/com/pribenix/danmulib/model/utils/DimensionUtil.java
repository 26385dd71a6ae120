/*
 * Converts dp and sp to pixels with the display metrics, adding 0.5 before truncation so
 * non-negative results round to the nearest pixel: 3dp at density 1.5 is 4.5, giving 5.
 */
package com.pribenix.danmulib.model.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp、sp转像素
 */
public class DimensionUtil {

    public static int dpToPx(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
