/*
 * Turns the device's degree readings into portrait or one of the two landscape modes, and requests
 * that mode on the activity only when it changes.
 */
package com.pribenix.videosession.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * 按设备方向切换页面横竖屏（enable 后生效）
 */
public class OrientationDetector extends OrientationEventListener {

    private final Activity mActivity;
    private int mOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public OrientationDetector(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public void onOrientationChanged(int degree) {
        if (degree == ORIENTATION_UNKNOWN) {
            return;
        }
        // Only readings inside a band switch the mode, and a reading in a gap, such as 45 or 180,
        // keeps the current one. 90 maps to reverse landscape and 270 to landscape.
        if (degree > 60 && degree < 120) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (degree > 240 && degree < 300) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (degree < 30 || degree > 330) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void setRequestedOrientation(int orientation) {
        // Requesting only on a change avoids calling the activity for every sensor reading that
        // falls in the same band.
        if (orientation != mOrientation) {
            mOrientation = orientation;
            mActivity.setRequestedOrientation(orientation);
        }
    }
}
