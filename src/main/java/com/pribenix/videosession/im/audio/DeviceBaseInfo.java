/*
 * Caches the default display's width and height in pixels in static fields. Both read 0 until
 * getActivityWidthAndHeight runs with a WindowManager.
 */
package com.pribenix.videosession.im.audio;

import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DeviceBaseInfo {

    public static int DEVICE_WIDTH = 0;
    public static int DEVICE_HEIGHT = 0;

    public static void getActivityWidthAndHeight(WindowManager wm) {
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        DEVICE_WIDTH = metrics.widthPixels;
        DEVICE_HEIGHT = metrics.heightPixels;
    }
}
