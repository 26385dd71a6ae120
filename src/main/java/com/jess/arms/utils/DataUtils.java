/*
 * Small string and size helpers that keep no state.
 */
package com.jess.arms.utils;

import java.util.Locale;

public class DataUtils {

    public static boolean isNullString(String str) {
        // Blank text and the literal word "null" in any case count as empty, so "  NULL " gives
        // true.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    public static long byteToKb(long bytes) {
        // Integer division truncates, so 1536 bytes gives 1.
        return bytes / 1024;
    }

    /**
     * Byte count in the largest fitting unit with two decimals, e.g. 1572864 gives "1.50MB".
     * Negative sizes give "0B".
     */
    public static String byte2FitSize(long bytes) {
        if (bytes < 0) {
            return "0B";
        } else if (bytes < 1024) {
            // Each step up is a power of 1024. Locale.getDefault() decides the decimal separator,
            // so some locales print "1,50MB".
            return String.format(Locale.getDefault(), "%dB", bytes);
        } else if (bytes < 1024L * 1024) {
            return String.format(Locale.getDefault(), "%.2fKB", bytes / 1024d);
        } else if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fMB", bytes / (1024d * 1024));
        }
        return String.format(Locale.getDefault(), "%.2fGB", bytes / (1024d * 1024 * 1024));
    }
}
