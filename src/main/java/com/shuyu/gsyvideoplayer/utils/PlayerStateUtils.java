/*
 * Saves and reads a playback position for each item in the private SharedPreferences file
 * YT_PROGRESS. The key is the prefix newVersion: followed by the item's toString value, so a save
 * and a later read find the same entry only when both identifications give the same toString.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * 播放状态记录器
 */

public class PlayerStateUtils {

    public static void saveProgress(Context context, Object identification, long progress) {
        Log.i("PlayerStateUtils", "saveProgress: " + progress + ",identification = " + identification);
        // Any value below 1, negatives included, is stored as 0.
        if (progress < 1) {
            progress = 0;
        }
        SharedPreferences spref = context.getSharedPreferences("YT_PROGRESS", Context.MODE_PRIVATE);
        SharedPreferences.Editor et = spref.edit();
        et.putLong("newVersion:" + identification.toString(), progress).apply();
        et.commit();
    }

    public static long getSavedProgress(Context context, Object identification) {
        SharedPreferences spref = context.getSharedPreferences("YT_PROGRESS", Context.MODE_PRIVATE);
        Log.i("PlayerStateUtils", "getSavedProgress: " + spref.getLong("newVersion:" + identification.toString(), 0) + ",identification = " + identification);
        // A key that was never saved reads back as 0; a null identification throws when toString
        // is called.
        return spref.getLong("newVersion:" + identification.toString(), 0);
    }

}
