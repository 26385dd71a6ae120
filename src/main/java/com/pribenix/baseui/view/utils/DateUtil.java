/*
 * Formats epoch milliseconds with a pattern in the device locale, converts a seconds string to
 * whole hours, and renders a millisecond duration as hh:mm:ss.
 */
package com.pribenix.baseui.view.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与时长的格式化
 */
public class DateUtil {

    public static String getStringByFormat(long milliseconds, String format) {
        // A new formatter per call, so no formatter is shared between threads; it uses the default
        // time zone.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(milliseconds));
    }

    public static String getCurrentDate(String format) {
        return getStringByFormat(System.currentTimeMillis(), format);
    }

    /**
     * 秒数换算成整小时数，无法解析时为 0
     */
    public static long secondToHours(String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return 0;
        }
        try {
            // Truncated toward zero, so "7199" gives 1 and "3600.5" gives 1.
            return (long) (Double.parseDouble(seconds.trim()) / 3600);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 播放进度（毫秒）格式化为 时:分:秒
     */
    public static String getDataString(long milliseconds) {
        long totalSeconds = milliseconds / 1000;
        // Hours are not capped at 24: 90061000ms gives "25:01:01".
        return String.format(Locale.getDefault(), "%02d:%02d:%02d",
                totalSeconds / 3600, (totalSeconds / 60) % 60, totalSeconds % 60);
    }
}
