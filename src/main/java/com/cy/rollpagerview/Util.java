/*
 * Converts dp to pixels by the screen density, rounding to the nearest: 10 dp at density 2.75
 * gives 27.5 + 0.5 = 28 px.
 */
package com.cy.rollpagerview;

import android.content.Context;

/**
 * 尺寸换算
 */
public class Util {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
