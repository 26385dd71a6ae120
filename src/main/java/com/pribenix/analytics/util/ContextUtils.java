/*
 * Wraps lookups on an Android Context. It reads this app's own PackageInfo and its ApplicationInfo
 * with meta-data, and fetches typed system services through one generic helper. The two package
 * lookups catch NameNotFoundException, log it through AnalyticsLog, and return null, so callers
 * must handle null.
 */
package com.pribenix.analytics.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

/**
 * Android Context Utils
 */
public class ContextUtils {

    /**
     * The package manager is null-checked here. Flags 0 means no extra sections such as activities
     * or permissions are filled in.
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            try {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
                return info;
            } catch (PackageManager.NameNotFoundException e) {
                AnalyticsLog.log(e);
            }
        }
        return null;
    }

    public static ApplicationInfo getApplicationInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // GET_META_DATA fills the metaData bundle of the manifest application entry.
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info;
        } catch (PackageManager.NameNotFoundException e) {
            AnalyticsLog.log(e);
        }
        return null;
    }

    public static TelephonyManager getTelephonyManager(Context context) {
        return getContextSystemService(context, Context.TELEPHONY_SERVICE);
    }

    public static WifiManager getWifiManager(Context context) {
        // Asks the application context rather than the given one, so the returned manager is not
        // tied to a short-lived component such as an Activity.
        return getContextSystemService(context.getApplicationContext(), Context.WIFI_SERVICE);
    }

    public static ConnectivityManager getConnectivityManager(Context context) {
        return getContextSystemService(context, Context.CONNECTIVITY_SERVICE);
    }

    public static WindowManager getWindowManager(Context context) {
        return getContextSystemService(context, Context.WINDOW_SERVICE);
    }

    /**
     * The cast is unchecked, and V is inferred from the caller's return type. A mismatched service
     * name therefore fails with ClassCastException at the caller, not here. getSystemService may
     * also return null.
     */
    private static <V> V getContextSystemService(Context context, String serviceName) {
        return (V) context.getSystemService(serviceName);
    }

}
