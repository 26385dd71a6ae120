package cn.melvono.mingzhi.motv.utils;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

/**
 * 无障碍: whether a screen reader (touch exploration, as TalkBack turns on) is running.
 */
public class AccessibilityUtils {

    public static boolean isAccessibilityEnabled(Context context) {
        if (context == null) {
            return false;
        }
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }
}
