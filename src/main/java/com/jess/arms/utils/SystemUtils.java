/*
 * Static Android helpers on top of BaseSystemUtils: arithmetic on numeric strings through the
 * inherited toDecimal, status bar tinting, display and app info, process checks via
 * ActivityManager, folders under the app's files dir, VIEW intents from links and date formatting.
 * The methods share no state; each one reads what it needs from its arguments.
 */
package com.jess.arms.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The app-side helpers: everything in BaseSystemUtils plus price arithmetic, process and
 * foreground checks, app folders and link intents.
 */
public class SystemUtils extends BaseSystemUtils {

    /**
     * Parsing of both strings is left to toDecimal; the product is written out with toPlainString,
     * so it has no exponent notation.
     */
    public static String multiplyDouble(String a, String b) {
        return toDecimal(a).multiply(toDecimal(b)).toPlainString();
    }

    /**
     * Same parsing and output form as multiplyDouble, but for the sum.
     */
    public static String addDouble(String a, String b) {
        return toDecimal(a).add(toDecimal(b)).toPlainString();
    }

    /**
     * As setStatusBarBg(activity, color); darkIcons 1 turns the status bar icons dark for light
     * backgrounds.
     */
    public static void setStatusBarBg(Activity activity, int color, int darkIcons) {
        // The inherited two-argument call sets the colour first; any darkIcons value other than 1
        // leaves the icon flags as they are, so this overload never clears an earlier
        // light-status-bar flag.
        setStatusBarBg(activity, color);
        if (darkIcons == 1) {
            View decor = activity.getWindow().getDecorView();
            // ORs into the current flags so that others already set, such as immersive ones, stay
            // in place.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        // Returns empty text rather than null when there is no label.
        return label == null ? "" : label.toString();
    }

    /**
     * Name of the process this code runs in; "" if it is not listed.
     */
    public static String getCurProcessName(Context context) {
        // Matches on pid, because only the pid says which listed entry is this process.
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service or a null list falls through to the empty-string result.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return "";
    }

    /**
     * True when this app's process is in the foreground.
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the entry named exactly as the package is checked, so a process with a suffixed
            // name such as package:remote never counts.
            if (packageName.equals(process.processName)) {
                // The first match decides; any importance other than FOREGROUND, such as visible,
                // gives false.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static String getWebviewCacheFileDir(Context context) {
        return appDir(context, "webview_res");
    }

    public static String getSkinFileDir(Context context) {
        return appDir(context, "skin");
    }

    /**
     * Shared by both folder getters; creates the folder and any missing parents on first use,
     * under the app's private files dir.
     */
    private static String appDir(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /**
     * A VIEW intent for the link with each query parameter also put in as a String extra.
     */
    public static Intent getIntent(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // getQueryParameterNames throws for opaque URIs such as mailto:, so only hierarchical
        // links get extras.
        if (uri.isHierarchical()) {
            for (String key : uri.getQueryParameterNames()) {
                // For a repeated key only the first value is stored: the query id=7&id=8 gives the
                // extra id the value "7".
                intent.putExtra(key, uri.getQueryParameter(key));
            }
        }
        return intent;
    }

    /**
     * Formats epoch milliseconds; an empty pattern means "yyyy-MM-dd HH:mm:ss".
     */
    public static String msToString(long millis, String pattern) {
        String format = TextUtils.isEmpty(pattern) ? "yyyy-MM-dd HH:mm:ss" : pattern;
        // A new SimpleDateFormat on each call means no instance of that non-thread-safe class is
        // shared; the default locale and time zone apply.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }
}
