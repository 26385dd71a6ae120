/*
 * Tracks whether the mine red point should show, from two flags: one for coupons and one for
 * notifications. Each flag lives in a static field and is mirrored in shared preferences, and the
 * setters and clearRedPoint write both copies. showMineRedPoint loads both flags from storage on
 * its first call in the process and answers from memory after that.
 */
package cn.melvono.mingzhi.motv.utils;

import android.content.Context;

import com.jess.arms.utils.BaseSharePreferenceUtill;

public class MineRedPointManager {

    private static boolean showCoupon = false;
    private static boolean showNotify = false;
    public static final String SP_KEY_NOTIFY = "receive_notify";
    public static final String SP_KEY_COUPON = "receive_coupon";
    private static boolean hasReadFromStorage = false;

    public static boolean isShowCoupon() {
        return showCoupon;
    }

    public static boolean isShowNotify() {
        return showNotify;
    }

    public static void setShowCoupon(Context context, boolean isShow) {
        BaseSharePreferenceUtill.saveBooleanData(context, SP_KEY_COUPON, isShow);
        showCoupon = isShow;
    }

    public static void setShowNotify(Context context, boolean isShow) {
        BaseSharePreferenceUtill.saveBooleanData(context, SP_KEY_NOTIFY, isShow);
        showNotify = isShow;
    }

    public static boolean showMineRedPoint(Context context) {
        // The flag is set before reading, so every later call uses memory; the setters keep memory
        // current in the meantime.
        if (hasReadFromStorage) {
            return showRedPointFromMemory();
        } else {
            hasReadFromStorage = true;
            return showRedPointFromStorage(context);
        }

    }

    public static boolean showRedPointFromStorage(Context context) {
        // A missing key reads as false, so a fresh install shows no red point.
        showCoupon = BaseSharePreferenceUtill.getBooleanData(context, SP_KEY_COUPON, false);
        showNotify = BaseSharePreferenceUtill.getBooleanData(context, SP_KEY_NOTIFY, false);
        return showRedPointFromMemory();
    }

    public static boolean showRedPointFromMemory() {
        // True if either flag is set; for example, coupon true and notify false gives true.
        return showCoupon || showNotify;
    }

    /**
     * Clears memory and storage together, so a later storage read cannot bring the red point back.
     */
    public static void clearRedPoint(Context context) {
        showCoupon = false;
        showNotify = false;
        BaseSharePreferenceUtill.saveBooleanData(context, SP_KEY_COUPON, false);
        BaseSharePreferenceUtill.saveBooleanData(context, SP_KEY_NOTIFY, false);
    }

}
