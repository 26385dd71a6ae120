/*
 * Converts dp values to whole pixels and reads the screen height in pixels, both from the display
 * metrics of the given context's resources, through one shared instance.
 */
package com.pribenix.videosession.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * 尺寸换算与屏幕高度
 */
public class DensityUtil {

    private static final DensityUtil INSTANCE = new DensityUtil();

    public static DensityUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The float result is cast to int, so the fraction is dropped: 10 dp at density 2.75 gives
     * 27.5, which is returned as 27.
     */
    public int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
