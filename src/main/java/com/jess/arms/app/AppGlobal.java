/*
 * Holds process-wide application state: the Application, a debug flag read once from the manifest
 * by init, and an auto-play switch that defaults to true. init must run before mApp or isDebug are
 * used.
 */
package com.jess.arms.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.jess.arms.utils.LogUtils;

public class AppGlobal {
    public static Application mApp;
    public static boolean isDebug;
    public static boolean isAutoPlay = true;
    public static void init(Application application) {
        mApp = application;
        isDebug = isDebug();
    }

    /**
     * Reads FLAG_DEBUGGABLE from this package's ApplicationInfo. If the package lookup fails, it
     * logs the error and returns false.
     */
    private static boolean isDebug() {
        try {
            int flags = mApp.getPackageManager().getApplicationInfo(mApp.getPackageName(), 0).flags;
            return (flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(e.getMessage());
        }
        return false;
    }
}
