/*
 * Sets an activity's status bar colour from a colour resource by changing three window settings in
 * order.
 */
package com.jess.arms.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

public class BarUtils {

    /**
     * Paints the status bar with a colour resource.
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        // Translucent status must be cleared and system bar backgrounds enabled first, or the
        // window ignores the colour set below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }
}
