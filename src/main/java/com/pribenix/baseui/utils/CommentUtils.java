/*
 * Small shared helpers with no state between them apart from the public mFromType string. They
 * cover a one-click-login availability check built from a stored flag and telephony state, a
 * millisecond-to-clock formatter, and two scale pulses on a view.
 */
package com.pribenix.baseui.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;

import com.jess.arms.utils.BaseSharePreferenceUtill;

import java.util.Locale;

/**
 * 公共小工具：一键登录可用判断、来源标记、时长格式化与按钮动画
 */
public class CommentUtils {
    /**
     * 进入房间的来源，由 smartcinema:// 链接的 fromType 参数带入
     */
    public static String mFromType = "";

    /**
     * 一键登录需要服务端配置的开关（/app/config 的 oneClickLogin，由首页存下）、可用的 SIM 卡与开启的移动数据
     */
    public static boolean isOpenPhoneAuth(Context context) {
        // Any stored value other than exactly "1" turns the feature off. This includes the "0"
        // default used when the key was never saved.
        if (context == null || !"1".equals(BaseSharePreferenceUtill.getStringData(context, "oneClickLogin", "0"))) {
            return false;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null TelephonyManager, or any SIM state other than READY, also rules the feature out.
        if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return false;
        }
        try {
            // isDataEnabled can throw SecurityException when the app lacks phone-state permission.
            // That case is treated as data being off.
            return tm.isDataEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Truncates to whole seconds and shows hours only when they are non-zero. Minutes are taken
     * mod 60 because hours carry the rest: 3725000 ms gives "1:02:05", and 65000 ms gives "01:05".
     */
    public static String stringForTime(long timeMs) {
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /**
     * Scales both axes from 1 to 1.3 and back over 600 ms. Each call builds and starts a new
     * AnimatorSet without cancelling earlier ones.
     */
    public static void showViewAnim(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.3f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.3f, 1f));
        set.setDuration(600);
        set.start();
    }

    /**
     * Same pattern over 800 ms, with the damped keyframes 1, 1.2, 0.9, 1.1, 1.
     */
    public static void beatHeart(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.2f, 0.9f, 1.1f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.2f, 0.9f, 1.1f, 1f));
        set.setDuration(800);
        set.start();
    }
}
