package com.jess.arms.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small string store in the "config" shared preferences.
 */
public class DataHelper {
    private static final String SP_NAME = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void setStringSF(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * Returns null when nothing is stored under key.
     */
    public static String getStringSF(Context context, String key) {
        return sp(context).getString(key, null);
    }
}
