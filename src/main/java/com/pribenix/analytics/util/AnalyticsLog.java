/*
 * Writes debug logs under one tag, and only while PribenixAgent reports debug mode. Varargs
 * messages go to info level, and throwables go to error level followed by a stack trace.
 */
package com.pribenix.analytics.util;

import android.text.TextUtils;
import android.util.Log;

import com.pribenix.analytics.PribenixAgent;

/**
 * 日志接口
 */
public class AnalyticsLog {

    private static final String LOG_TAG = "PribenixStatistics";

    /**
     * Joins every argument with String.valueOf, so a null piece shows as "null". A call with no
     * arguments builds an empty string and logs nothing.
     */
    public static void log(Object... msg) {
        if (!PribenixAgent.isDebug()) {
            return;
        }

        StringBuilder messageBuilder = new StringBuilder();
        for (Object object : msg) {
            messageBuilder.append(String.valueOf(object));
        }
        String message = messageBuilder.toString();
        if (!TextUtils.isEmpty(message)) {
            Log.i(LOG_TAG, message);
        }
    }

    public static void log(Throwable throwable) {
        log(LOG_TAG, throwable);
    }

    public static void log(String tag, Throwable throwable) {
        if (!PribenixAgent.isDebug()) {
            return;
        }

        if (throwable == null) {
            return;
        }

        // If the message is empty, toString is used instead, so a throwable with no message still
        // logs its class name. The stack trace is printed either way.
        String message = throwable.getMessage();
        if (TextUtils.isEmpty(message)) {
            message = throwable.toString();
        }
        if (!TextUtils.isEmpty(message)) {
            Log.e(tag, message);
        }
        throwable.printStackTrace();
    }
}
