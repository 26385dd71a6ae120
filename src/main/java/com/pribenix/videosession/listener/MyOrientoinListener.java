/*
 * Turns raw device angles into portrait, landscape or reverse-landscape callbacks carrying
 * ActivityInfo constants, and reports only when the band changes. While the system auto-rotate
 * setting is off, it ignores all readings. mIsLand records the last band, so repeated readings in
 * the same band stay silent. Angles between the bands, such as 95 to 229 or 311 to 329, are
 * ignored.
 */
package com.pribenix.videosession.listener;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import androidx.appcompat.app.AppCompatActivity;

public class MyOrientoinListener extends OrientationEventListener {

    //屏幕开关默认开
    private boolean mRotateWithSystem = true;

    private int screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private MyOrientoinListener.OnOrientationChangedListener onOrientationChangedListener;
    private AppCompatActivity act;
    // 是否进行横竖屏方向检测
    private boolean mEnablePortrait = true;
    // 0 竖屏，1 横屏，2 反向横屏
    private int mIsLand = 0;
    private boolean mClickLand;
    private boolean mClickPort;
    private boolean mClick;

    /**
     * The listener may stay null; every call site checks for null before calling it.
     */
    public void setOnOrientationChangedListener(OnOrientationChangedListener onOrientationChangedListener) {
        this.onOrientationChangedListener = onOrientationChangedListener;
    }

    public MyOrientoinListener(Context context) {
        super(context);
        // The context is cast to AppCompatActivity, so any other Context type throws
        // ClassCastException here.
        act = (AppCompatActivity) context;
    }

    public MyOrientoinListener(Context context, int rate) {
        super(context, rate);
        act = (AppCompatActivity) context;
    }

    /**
     * Called when the device orientation changes.
     *
     * @param rotation The device orientation in degrees.
     */
    @Override
    public void onOrientationChanged(int rotation) {
        // The setting defaults to 0 when absent, and any value other than 1 counts as off; since
        // mRotateWithSystem starts true, the reading is skipped.
        if (Settings.System.getInt(act.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) != 1 && mRotateWithSystem) {
            // 系统自动旋转未开启
            return;
        }
        // The portrait band wraps around zero, so 345 and 10 both match. It reports only when
        // returning from landscape, so a device that starts upright (mIsLand 0) reports nothing.
        if (mEnablePortrait && ((rotation >= 0 && rotation <= 30) || rotation >= 330)) {
            //1为竖屏，以下的为横屏
            if (mClick) {
                if (mIsLand > 0 && !mClickLand) {
                    return;
                }
                //点击了  viewmodel 点击了 通过横竖屏监听来判断
                mClickPort = true;
                mClick = false;
                mIsLand = 0;
            } else if (mIsLand > 0) {
                screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                if (onOrientationChangedListener != null)
                    onOrientationChangedListener.onOrientationChanged(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mIsLand = 0;
                mClick = false;
            }
        } else if (rotation >= 230 && rotation <= 310) {
            if (mClick) {
                if (mIsLand != 1 && !mClickPort) {
                    return;
                }
                mClickLand = true;
                mClick = false;
                mIsLand = 1;
            } else if (mIsLand != 1) {
                screenType = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                if (onOrientationChangedListener != null) {
                    onOrientationChangedListener.onOrientationChanged(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                mIsLand = 1;
                mClick = false;
            }

        } else if (rotation > 30 && rotation < 95) {
            if (mClick) {
                if (mIsLand != 2 && !mClickPort) {
                    return;
                }
                mClickLand = true;
                mClick = false;
                mIsLand = 2;
            } else if (mIsLand != 2) {
                screenType = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                if (onOrientationChangedListener != null) {
                    onOrientationChangedListener.onOrientationChanged(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
                mIsLand = 2;
                mClick = false;
            }
        }
    }

    /**
     * Receives one of the ActivityInfo SCREEN_ORIENTATION_ constants passed from
     * onOrientationChanged, never raw degrees.
     */
    public interface OnOrientationChangedListener {
        /**
         * listen callback
         *
         * @param rotation The new screen orientation.
         */
        void onOrientationChanged(int rotation);
    }
}
