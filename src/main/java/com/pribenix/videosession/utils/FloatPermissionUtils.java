/*
 * Checks whether the app may draw overlay windows, and whether a result coming back from the
 * settings screen means that permission is now held.
 */
package com.pribenix.videosession.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

/**
 * 悬浮窗权限：检查，及从设置页返回后是否已授权
 */
public class FloatPermissionUtils {

    public static final int REQUEST_CODE = 0x2101;

    public static boolean checkFloatWindowPermission(Context context) {
        // Below Android 6.0 the permission is granted at install, so the check passes without
        // asking the system.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The result code and data are ignored. Only the request code must match, and then the
        // permission itself is checked again.
        return requestCode == REQUEST_CODE && checkFloatWindowPermission(activity);
    }
}
