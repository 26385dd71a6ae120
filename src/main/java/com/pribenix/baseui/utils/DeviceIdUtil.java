/*
 * Returns a stable id: first the process cache, then the value saved in a private preferences
 * file. Only when both are empty does it read ANDROID_ID, or make a dash-less random UUID, and
 * save the result.
 */
package com.pribenix.baseui.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备唯一标识：优先 ANDROID_ID，取不到时生成一次并保存
 */
public class DeviceIdUtil {
    private static final String SP_NAME = "device_id_sp";
    private static final String KEY = "device_id";
    private static String sDeviceId;

    /**
     * Synchronized so that two concurrent first calls cannot each generate and save a different
     * UUID.
     */
    public static synchronized String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(sDeviceId)) {
            return sDeviceId;
        }
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String id = sp.getString(KEY, null);
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // An empty ANDROID_ID and the single constant listed here are both replaced by a
            // random id.
            if (TextUtils.isEmpty(id) || "9774d56d682e549c".equals(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
            }
            sp.edit().putString(KEY, id).apply();
        }
        sDeviceId = id;
        return id;
    }
}
