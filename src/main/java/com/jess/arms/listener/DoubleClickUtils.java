package com.jess.arms.listener;

/**
 * Global guard against repeated taps: any click within MIN_CLICK_DELAY_TIME of the last accepted
 * one counts as fast.
 */
public class DoubleClickUtils {
    private static final long MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (lastClickTime != 0 && Math.abs(now - lastClickTime) < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
