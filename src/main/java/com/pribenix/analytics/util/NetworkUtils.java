/*
 * Reads the active network from ConnectivityManager. It answers whether that network is connected
 * or available, or names its kind as one of the NETWORK_ constants. All three queries go through
 * getActiveNetworkInfo, so each treats a missing service or no active network as offline.
 */
package com.pribenix.analytics.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络状态工具
 */
public class NetworkUtils {
    public static final String NETWORK_NO = "NETWORK_NO";
    public static final String NETWORK_WIFI = "NETWORK_WIFI";
    public static final String NETWORK_2G = "NETWORK_2G";
    public static final String NETWORK_3G = "NETWORK_3G";
    public static final String NETWORK_4G = "NETWORK_4G";
    public static final String NETWORK_5G = "NETWORK_5G";
    public static final String NETWORK_UNKNOWN = "NETWORK_UNKNOWN";

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        // The application context is used, so the lookup does not depend on which Context the
        // caller passes.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isAvailable();
    }

    public static String getNetWorkTypeName(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // No active network and an unavailable one both map to NETWORK_NO.
        if (info == null || !info.isAvailable()) {
            return NETWORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        // Any type other than Wi-Fi or mobile, ethernet for example, is reported as unknown.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_UNKNOWN;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_5G;
            // Every mobile subtype not listed above, UMTS, HSPA and unknown subtypes included, is
            // counted as 3G.
            default:
                return NETWORK_3G;
        }
    }
}
