package com.jess.arms.utils;

import android.view.View;

/**
 * Per-view guard: a click on the same view id within the interval counts as a double click.
 */
public class XClickUtil {
    private static long mLastClickTime;
    private static int mLastClickViewId;

    public static synchronized boolean isFastDoubleClick(View v, long intervalMillis) {
        int viewId = v.getId();
        long time = System.currentTimeMillis();
        long timeInterval = Math.abs(time - mLastClickTime);
        if (mLastClickTime != 0 && timeInterval < intervalMillis && viewId == mLastClickViewId) {
            return true;
        }
        mLastClickTime = time;
        mLastClickViewId = viewId;
        return false;
    }
}
