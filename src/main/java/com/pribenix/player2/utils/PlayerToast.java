/*
 * Helpers for player tips: show() posts a short toast. The two string builders convert a
 * resolution value with VideoInfoUtil and format the result into a string resource.
 */
package com.pribenix.player2.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.pribenix.baseplayer.business.filminfo.VideoInfoUtil;
import com.pribenix.player.R;

/**
 * Short tips over the player: resolution switched, WiFi back while playing the data-saving stream.
 */
public class PlayerToast {

    public static void show(Context context, String tip) {
        // A null context or an empty tip shows nothing.
        if (context == null || TextUtils.isEmpty(tip)) return;
        // Using the application context means the toast does not keep a reference to the caller's
        // context.
        Toast.makeText(context.getApplicationContext(), tip, Toast.LENGTH_SHORT).show();
    }

    public static String getSaveTipStr(Context context, String resolution) {
        return context.getString(R.string.player_tip_resolution_switched, VideoInfoUtil.transformResolution(resolution));
    }

    public static String getWiFiTipStr(Context context, String clearType) {
        return context.getString(R.string.player_tip_wifi_switch, VideoInfoUtil.transformResolution(clearType));
    }
}
