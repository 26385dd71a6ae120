/*
 * Static helpers that read device, app and screen facts through Android system services, mostly
 * via the global application object AppGlobal.mApp, and that start a few system actions such as
 * dialling or opening pages. Several methods only delegate to NetUtils, DeviceInfoUtils, Nav,
 * LogUtils or the shared-preference store, so their behaviour is set there. The only state is the
 * constant platform name. The price methods share toDecimal, which turns empty or unreadable text
 * into zero instead of throwing.
 */
package com.jess.arms.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.UiModeManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.jess.arms.app.AppGlobal;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Arrays;

/**
 * Device, app, screen, input and price helpers shared by every module. Header values never come
 * back null.
 */
public class BaseSystemUtils {

    private static final String PLATFORM_TYPE = "android";

    // ---- screen ----

    public static int dip2px(Context context, float dpValue) {
        // density is the pixels-per-dp factor, and adding 0.5 before the int cast rounds to the
        // nearest pixel. For example, 10dp at density 2.75 gives 27.5 + 0.5 = 28 px rather than
        // 27.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Uses the context's own resources, whereas getDisplay uses system resources and needs no
     * context.
     */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Screen size in pixels as "width*height".
     */
    public static String getDisplay() {
        // Resources.getSystem() needs no context, so this works before any activity exists; a 1080
        // by 2340 screen gives "1080*2340".
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own status_bar_height dimension by name. getIdentifier returns 0
        // when no such resource exists, and that gives a height of 0 instead of an exception.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Colours the status bar and lets the page draw under it; 0 (transparent) gives a full-screen
     * page.
     */
    public static void setStatusBarBg(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // As in BarUtils, translucent status is cleared and bar backgrounds are enabled so that
        // setStatusBarColor takes effect. Here color is a colour value, not a resource id.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // These layout flags let content extend beneath the status bar, so a page that should not
        // be covered needs its own top inset, for example from getStatusBarHeight.
        // setSystemUiVisibility replaces the decor view's earlier visibility flags, such as light
        // status bar icons.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    // ---- app ----

    public static String getPackageName() {
        // Reads from the global application object, so AppGlobal.mApp must already be set; the
        // same holds for every method here that uses it.
        return AppGlobal.mApp.getPackageName();
    }

    /**
     * Shared by getVersionCode and getVersion, and flag 0 asks for no extra data. A failed lookup
     * of the app's own package is logged and becomes null, which both callers map to a default (0
     * or "").
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("BaseSystemUtils", e);
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The distribution channel from the manifest meta-data "CHANNEL"; "" when absent.
     */
    public static String getChannel() {
        try {
            // GET_META_DATA is needed, otherwise metaData stays null. String.valueOf is used
            // because a numeric manifest value is stored as a number, so a channel written as 1001
            // comes back as an Integer.
            ApplicationInfo ai = AppGlobal.mApp.getPackageManager()
                    .getApplicationInfo(AppGlobal.mApp.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null && ai.metaData.get("CHANNEL") != null) {
                return String.valueOf(ai.metaData.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("BaseSystemUtils", e);
        }
        return "";
    }

    public static String getPlatformType() {
        return PLATFORM_TYPE;
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Cache folder: the external cache when storage is mounted, otherwise the internal one.
     */
    public static String getDiskCacheDir(Context context) {
        // Prefers the external cache. getExternalCacheDir can still return null while storage
        // reports mounted, so the second check falls back to the internal cache in that case too.
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getPath();
    }

    public static String getAPKDownloaderCacheDir(Context context) {
        // The "apk" folder under the cache directory is created on first use.
        File dir = new File(getDiskCacheDir(context), "apk");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    // ---- device ----

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return nonNull(Build.MODEL);
    }

    public static String getBuildBrand() {
        return nonNull(Build.BRAND);
    }

    public static String getBuildProduct() {
        return nonNull(Build.PRODUCT);
    }

    public static String getBuildDevice() {
        return nonNull(Build.DEVICE);
    }

    public static String getBuildManufacturer() {
        return nonNull(Build.MANUFACTURER);
    }

    public static String getBuildFingerPrint() {
        return nonNull(Build.FINGERPRINT);
    }

    /**
     * "pad" on large screens, otherwise "phone".
     */
    public static String getDeviceType() {
        // screenLayout packs several fields, and the mask keeps only the size bits. The size
        // constants rise from small to xlarge, so both large and xlarge count as "pad".
        int size = Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "pad" : "phone";
    }

    /**
     * The UI mode type (Configuration.UI_MODE_TYPE_*) as text, e.g. "1" for a normal phone.
     */
    public static String getUIMode(Context context) {
        UiModeManager manager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // A missing service gives "" rather than a number.
        return manager == null ? "" : String.valueOf(manager.getCurrentModeType());
    }

    public static Boolean isHasLightSensor(Context context) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Declared as a boxed Boolean, but the expression can never be null.
        return manager != null && manager.getDefaultSensor(Sensor.TYPE_LIGHT) != null;
    }

    public static String getAndroidId() {
        // Read through the application's content resolver; a null setting becomes "".
        return nonNull(Settings.Secure.getString(AppGlobal.mApp.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /**
     * The app's stable device id (see DeviceInfoUtils); the Android id until that id exists.
     */
    public static String getUniquePsuedoID() {
        String id = DeviceInfoUtils.getUniqueId();
        // TextUtils.isEmpty treats null and "" alike, so either one from DeviceInfoUtils falls
        // back to the Android id.
        return TextUtils.isEmpty(id) ? getAndroidId() : id;
    }

    public static String getDeviceId(Context context) {
        // Returns the same value as getUniquePsuedoID.
        return getUniquePsuedoID();
    }

    /**
     * Needs READ_PHONE_STATE; "" when it is missing or the device has no IMEI.
     */
    public static String getDeviceIdIMEI() {
        try {
            TelephonyManager tm = (TelephonyManager) AppGlobal.mApp.getSystemService(Context.TELEPHONY_SERVICE);
            // getImei arrived in API 26, and older releases only have getDeviceId. Any exception
            // ends in "" through the catch, including a SecurityException without the permission
            // or a null TelephonyManager.
            return nonNull(Build.VERSION.SDK_INT >= 26 ? tm.getImei() : tm.getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSerialNo() {
        try {
            // Any exception from the serial lookup gives "", as in the IMEI case.
            return nonNull(DeviceInfoUtils.getSerial());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMacAddress() {
        return nonNull(DeviceInfoUtils.getMacAddress());
    }

    /**
     * The push client id saved when the push service reported it; "" before that.
     */
    public static String getSCClientID() {
        // Reads the "clientid" key through BaseSharePreferenceUtill, so the code that stores the
        // id must use the same key and store.
        return BaseSharePreferenceUtill.getStringData(AppGlobal.mApp, "clientid", "");
    }

    public static boolean isSupportHevcHwDecoder() {
        // REGULAR_CODECS lists the codecs meant for normal playback. Encoders are skipped, and
        // names starting with omx.google. or c2.android. belong to the platform's software codecs,
        // so only a device-provided decoder that claims video/hevc returns true. For example, a
        // device whose only HEVC decoder is c2.android.hevc.decoder gives false.
        MediaCodecList list = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        for (MediaCodecInfo info : list.getCodecInfos()) {
            if (info.isEncoder()) {
                continue;
            }
            String name = info.getName().toLowerCase();
            if (name.startsWith("omx.google.") || name.startsWith("c2.android.")) {
                continue;
            }
            if (Arrays.asList(info.getSupportedTypes()).contains("video/hevc")) {
                return true;
            }
        }
        return false;
    }

    // ---- network ----

    public static boolean isNetworkAvailable(Context context) {
        // Thin wrappers over NetUtils, where the connection type is actually worked out.
        return NetUtils.isAvailable(context);
    }

    public static boolean isWifiNetwork(Context context) {
        return NetUtils.isWifi(context);
    }

    public static String getNetworkType(Context context) {
        return NetUtils.getNetWorkTypeName(context);
    }

    // ---- permissions, system pages ----

    public static boolean havaPermission(Context context, String permission) {
        // Only reports the current grant and never asks for the permission; MyAppPermissIonUtils
        // does the asking.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void gotoTel(String phone, Context context) {
        // ACTION_DIAL shows the number without placing the call, so no CALL_PHONE permission is
        // needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity, such as the
            // application, needs FLAG_ACTIVITY_NEW_TASK, or the platform throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void clearAllNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    public static void clipText(String text) {
        ClipboardManager cm = (ClipboardManager) AppGlobal.mApp.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // The label "text" only describes the clip. Null text is stored as an empty clip.
            cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    /**
     * Web links open in the web page, anything else as an in-app link.
     */
    public static void jumpRoute(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Any link that begins with "http", https included, opens the web page with an empty
        // title. Every other scheme goes to Nav.toUri.
        if (url.startsWith("http")) {
            Nav.geToWEB(context, "", url);
        } else {
            Nav.toUri(context, url);
        }
    }

    /**
     * The page address inside an in-app web link (its "stringUrl" parameter); other links as given.
     */
    public static String getH5Url(String link) {
        if (TextUtils.isEmpty(link) || link.startsWith("http")) {
            return link;
        }
        // For an in-app link whose query holds stringUrl=<encoded web address>, getQueryParameter
        // returns that address decoded. Opaque links, which have no "/" after the scheme colon,
        // are not hierarchical and getQueryParameter would throw on them, so they are returned as
        // given, like links without the parameter.
        Uri uri = Uri.parse(link);
        String url = uri.isHierarchical() ? uri.getQueryParameter("stringUrl") : null;
        return TextUtils.isEmpty(url) ? link : url;
    }

    // ---- analytics stand-ins ----

    /**
     * Page statistics: state 0 when the page shows, 1 when it leaves. Written to the log.
     */
    public static void pageStatistics(Context context, int type, int state, String pageName) {
        // Nothing leaves the device: the event goes only to LogUtils, which writes in debuggable
        // builds, and context and type beyond the log text have no other effect.
        LogUtils.d("PageStatistics", pageName + (state == 0 ? " start" : " end") + " type=" + type);
    }

    public static void customEvent(Context context, String eventId, String label) {
        // Same log-only path as pageStatistics.
        LogUtils.d("CustomEvent", eventId + " : " + label);
    }

    public static void umRegisterEvent(String userId) {
        LogUtils.d("CustomEvent", "register : " + userId);
    }

    // ---- keyboard and input ----

    public static void hideSoft(Context context, View view) {
        // hideSoftInputFromWindow needs only the window token, so any view attached to the window
        // works. A null view or missing service does nothing.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void openSoftKeyboard2(View view) {
        // The view is made focusable and focused first because showSoftInput acts on the view that
        // holds input focus. SHOW_IMPLICIT is a soft request that the system may decline.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Adds a filter that drops typed or pasted spaces, keeping the filters already set.
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        addFilter(editText, (source, start, end, dest, dstart, dend) -> {
            // Returning null keeps the inserted text unchanged, and returning a string replaces
            // it; pasting "a b c" inserts "abc". Only the plain space character is removed, not
            // tabs or other whitespace.
            String text = source.subSequence(start, end).toString();
            return text.contains(" ") ? text.replace(" ", "") : null;
        });
    }

    /**
     * Caps the text at maxLength characters, keeping the filters already set.
     */
    public static void setEditTextLength(EditText editText, int maxLength) {
        // LengthFilter counts UTF-16 chars, so an emoji can use two of maxLength.
        addFilter(editText, new InputFilter.LengthFilter(maxLength));
    }

    private static void addFilter(EditText editText, InputFilter filter) {
        // setFilters replaces the whole array, so the old filters are copied into an array one
        // longer with the new filter last. Calling a setter twice therefore stacks two filters.
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = Arrays.copyOf(old, old.length + 1);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }

    /**
     * Keeps only letters, digits, underscores and Chinese characters.
     */
    public static String stringFilter(String str) {
        // Everything outside those ranges is removed, spaces and punctuation included; "ab_1 测试!"
        // gives "ab_1测试", and null gives "".
        return str == null ? "" : str.replaceAll("[^a-zA-Z0-9_\u4E00-\u9FA5]", "");
    }

    // ---- files ----

    /**
     * The file's bytes as Base64 without line breaks; null when it cannot be read.
     */
    public static String fileToBase64(File file) {
        // try-with-resources closes the stream on both the success and the error path. The whole
        // file is held in memory before it is encoded.
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            LogUtils.e("BaseSystemUtils", e);
            return null;
        }
    }

    // ---- prices ----

    /**
     * A price without trailing zeros, e.g. "40.00" gives "40" and "39.90" gives "39.9"; empty or
     * unreadable input gives "0".
     */
    public static String formatPrice(String price) {
        BigDecimal value = toDecimal(price);
        // Zero is handled separately so that any zero, such as "0.00", prints as "0".
        // toPlainString avoids exponent form: "100.00" stripped is 1E+2, which prints as "100".
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }

    public static String subtractDouble(String a, String b) {
        // Exact decimal subtraction: "10.1" minus "0.2" gives "9.9" with no floating-point error,
        // and the result keeps the larger scale, so "10.00" minus "1" gives "9.00". An unreadable
        // operand counts as 0.
        return toDecimal(a).subtract(toDecimal(b)).toPlainString();
    }

    /**
     * Shared by the price methods. Surrounding whitespace is trimmed, and null, empty or
     * non-numeric text gives zero instead of an exception.
     */
    protected static BigDecimal toDecimal(String value) {
        if (TextUtils.isEmpty(value)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
