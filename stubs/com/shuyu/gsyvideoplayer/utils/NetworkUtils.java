// Stand-in for GSYVideoPlayer's NetworkUtils: network state from ConnectivityManager.
package com.shuyu.gsyvideoplayer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {
    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isAvailable();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static String getNetWorkTypeName(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isAvailable()) return "NETWORK_NO";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "NETWORK_WIFI";
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) return "NETWORK_UNKNOWN";
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "NETWORK_2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "NETWORK_4G";
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return "NETWORK_UNKNOWN";
            default:
                return "NETWORK_3G";
        }
    }
}
