/*
 * Sets the activity window's alpha to bgAlpha, turns on FLAG_DIM_BEHIND, and writes the changed
 * layout params back so the window applies them.
 */
package com.pribenix.videosession.utils;

import android.app.Activity;
import android.view.WindowManager;

public class WindowUtils {
    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}
