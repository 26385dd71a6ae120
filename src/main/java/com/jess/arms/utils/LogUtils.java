/*
 * Each public method turns its message into text with String.valueOf, so any object, null
 * included, can be logged. Every tag passes through tag(), which replaces an empty tag as well as
 * a missing one.
 */
package com.jess.arms.utils;

import android.text.TextUtils;
import android.util.Log;

import com.jess.arms.app.AppGlobal;

/**
 * Logcat wrapper that writes only in debuggable builds (AppGlobal.isDebug). Calls without a tag
 * use DEFAULT_TAG.
 */
public class LogUtils {
    private static final String DEFAULT_TAG = "MVPArms";

    private static boolean isLog() {
        // Read on every call, so a change to AppGlobal.isDebug at runtime takes effect at once.
        return AppGlobal.isDebug;
    }

    private static String tag(String tag) {
        return TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag;
    }

    public static void d(Object msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, Object msg) {
        if (isLog()) Log.d(tag(tag), String.valueOf(msg));
    }

    public static void i(Object msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, Object msg) {
        if (isLog()) Log.i(tag(tag), String.valueOf(msg));
    }

    public static void w(String tag, Object msg) {
        if (isLog()) Log.w(tag(tag), String.valueOf(msg));
    }

    public static void e(Object msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, Object msg) {
        if (isLog()) Log.e(tag(tag), String.valueOf(msg));
    }

    public static void e(String tag, Throwable tr) {
        // Java picks this overload when the second argument's static type is Throwable. It logs
        // the message and the full stack trace, and a null throwable logs "null".
        if (isLog()) Log.e(tag(tag), tr == null ? "null" : tr.getMessage(), tr);
    }
}
