/*
 * Static helpers that read and write strings and longs in one private SharedPreferences file named
 * share_sp. Writes use apply(), so they return before the data reaches disk.
 */
package com.pribenix.share.third;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 分享模块的本地存储
 */
public class ShareSpUtil {

    private static final String SP_NAME = "share_sp";

    private static SharedPreferences sp(Context context) {
        // Going through the application context means that any Context passed in opens the same
        // file.
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void saveStringData(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getStringData(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void saveLongData(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static long getLongData(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }
}
