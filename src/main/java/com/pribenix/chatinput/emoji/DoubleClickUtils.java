/*
 * Debounces clicks process-wide. A call within 500 ms of the last accepted one returns true and
 * does not reset the timer, so taps every 300 ms are accepted at 0, 600 and 1200 ms.
 */
package com.pribenix.chatinput.emoji;

import android.os.SystemClock;

/**
 * 防止连续点击：两次点击间隔不足 500ms 视为快速点击
 */
public class DoubleClickUtils {
    private static final long MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < MIN_CLICK_DELAY_TIME;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }
}
