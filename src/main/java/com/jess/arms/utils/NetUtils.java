/*
 * Works out the kind of the active connection from ConnectivityManager's NetworkInfo and maps it
 * to small integer codes and names. getActiveNetworkInfo is the single source: isAvailable,
 * isConnected and getNetWorkType read it, and isWifi and getNetWorkTypeName build on
 * getNetWorkType. No state is kept between calls, so each call reflects the network at that
 * moment.
 */
package com.jess.arms.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network state of the active connection. getNetWorkType gives 0 none, 1 wifi, 2/3/4/5 for
 * 2G/3G/4G/5G mobile and -1 for an unknown type; getNetWorkTypeName gives the matching
 * NETWORK_* name.
 */
public class NetUtils {
    public static final int TYPE_NO = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_2G = 2;
    public static final int TYPE_3G = 3;
    public static final int TYPE_4G = 4;
    public static final int TYPE_5G = 5;
    public static final int TYPE_UNKNOWN = -1;

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        // The service is looked up through the application context. A null context or a missing
        // service gives null, which every caller treats as no network.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Stricter than isConnected, because the network must also be marked available.
        return info != null && info.isAvailable() && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isAvailable(context);
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        return getNetWorkType(context) == TYPE_WIFI;
    }

    public static int getNetWorkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return TYPE_NO;
        }
        // Ethernet is reported as TYPE_WIFI, so isWifi is also true on a wired connection.
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return TYPE_WIFI;
        }
        // Any non-mobile transport other than Wi-Fi and Ethernet gives TYPE_UNKNOWN.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return TYPE_UNKNOWN;
        }
        // The subtype names the radio technology of the mobile link; HSPAP maps to 3G and LTE to
        // 4G, and IWLAN is also counted as 4G. Unlisted subtypes, NETWORK_TYPE_UNKNOWN included,
        // fall to TYPE_UNKNOWN.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return TYPE_4G;
            // NETWORK_TYPE_NR is a compile-time constant, so it is inlined into this switch, and
            // devices that never report it simply never reach this case.
            case TelephonyManager.NETWORK_TYPE_NR:
                return TYPE_5G;
            default:
                return TYPE_UNKNOWN;
        }
    }

    public static String getNetWorkTypeName(Context context) {
        // Codes map one to one to names. TYPE_UNKNOWN and any other value fall to NETWORK_UNKNOWN.
        switch (getNetWorkType(context)) {
            case TYPE_NO:
                return "NETWORK_NO";
            case TYPE_WIFI:
                return "NETWORK_WIFI";
            case TYPE_2G:
                return "NETWORK_2G";
            case TYPE_3G:
                return "NETWORK_3G";
            case TYPE_4G:
                return "NETWORK_4G";
            case TYPE_5G:
                return "NETWORK_5G";
            default:
                return "NETWORK_UNKNOWN";
        }
    }
}
