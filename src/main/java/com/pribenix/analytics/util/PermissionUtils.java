/*
 * Answers whether this app holds a given Android permission. Each named check passes a fixed
 * permission string to one helper, which asks the package manager about the app's own package
 * name. Any failure during the lookup counts as not granted, so the checks return false rather
 * than throw.
 */
package com.pribenix.analytics.util;

import android.content.Context;

class PermissionUtils {

    static boolean checkNetworkStatePermission(Context context) {
        return checkPermissions(context, "android.permission.ACCESS_NETWORK_STATE");
    }

    static boolean checkWifiStatePermission(Context context) {
        return checkPermissions(context, "android.permission.ACCESS_WIFI_STATE");
    }

    static boolean checkPhoneStatePermission(Context context) {
        return checkPermissions(context, "android.permission.READ_PHONE_STATE");
    }

    static boolean checkBlueToothPermission(Context context) {
        return checkPermissions(context, "android.permission.BLUETOOTH");
    }

    static boolean checkCoarseLocationPermission(Context context) {
        return checkPermissions(context, "android.permission.ACCESS_COARSE_LOCATION");
    }

    static boolean checkInternetPermission(Context context) {
        return checkPermissions(context, "android.permission.INTERNET");
    }

    private static boolean checkPermissions(Context context, String name) {
        try {
            // 0 is PackageManager.PERMISSION_GRANTED, and a denied permission returns -1. Any
            // exception, such as a null context or package manager, is swallowed and reported as
            // false.
            return context.getPackageManager().checkPermission(name, context.getPackageName()) == 0;
        } catch (Exception e) {
            return false;
        }
    }
}
