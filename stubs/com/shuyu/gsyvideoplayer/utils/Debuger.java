// Stand-in for GSYVideoPlayer's Debuger: log helpers.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

/**
 * Logs every call, unlike the library's Debuger, which stays silent until logging is enabled.
 */
public class Debuger {
    private static final String TAG = "GSYVideoPlayer";

    public static void printfLog(String log) {
        Log.i(TAG, log);
    }

    public static void printfLog(String tag, String log) {
        Log.i(tag, log);
    }

    public static void printfError(String log) {
        Log.e(TAG, log);
    }
}
