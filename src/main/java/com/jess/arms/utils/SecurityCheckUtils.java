/*
 * Probes the running process for the Xposed hooking framework and records the outcome in two
 * public static flags. It also offers a device-mode check that refuses television UI mode.
 * checkXposed first turns off the hidden-API warning flag on the calling thread, then queues five
 * probes to run one after another on ThreadPoolUtil: cache reflection, class lookup, jar presence,
 * a /proc maps scan and a stack check. A probe that finds a sign sets runXposedVirtual, and none
 * of them clears it. The results arrive asynchronously, so reading the flag right after
 * checkXposed returns can still show false.
 */
package com.jess.arms.utils;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 安全检测的类
 **/
public class SecurityCheckUtils {

    private static final String TAG = "SecurityCheckUtils";

    /**
     * Set to true by the background probes and never reset in this class.
     */
    public static boolean runXposedVirtual = false;
    /**
     * checkPackage is the only method that sets this.
     */
    public static boolean xposedIsInstall = false;

    /**
     * Collects filtered cache keys across every filterField call and is never cleared, so repeated
     * checks add to earlier content.
     */
    private static StringBuffer sb = new StringBuffer();

    /**
     * 检测xposed
     *
     * @param ctx
     */
    public static void checkXposed(Context ctx) {
        // Runs on the calling thread before the probes are queued, so the warning flag is already
        // set when the background reflection starts.
        hiddenAndroidAPIWarningDialog();
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                checkCache();
                checkJarClass();
                checkJarFile();
                checkMaps();
                checkException();
            }
        });
    }

    /**
     * 检查下载了那些应用
     *
     * @param ctx 上下文
     */
    private static void checkPackage(Context ctx) {
        LogUtils.i(TAG, "checkPackage");
        // Only packageName is read from each entry. On newer Android versions, package visibility
        // rules can limit which apps this list holds.
        List<ApplicationInfo> appInfos = ctx.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        // 判断有没有 xposed
        for (ApplicationInfo info : appInfos) {
            LogUtils.i(TAG, info.packageName);
            if ("de.robv.android.xposed.installer".equals(info.packageName) || "io.va.exposed".equals(info.packageName)) {
                xposedIsInstall = true;
                LogUtils.i(TAG, "found xposed package installed");
                break;
            }
        }
    }


    /**
     * 异常检测
     */
    private static void checkException() {
        LogUtils.i(TAG, "checkException");
        // Creates an exception without throwing it, only to read the current call stack. Any frame
        // whose class name contains the installer package sets the flag.
        StackTraceElement[] elements = new Exception("xppp").getStackTrace();
        for (StackTraceElement element : elements) {
            LogUtils.i(TAG, "found exception of " + element.getClassName());
            if (element.getClassName().contains("de.robv.android.xposed.installer")) {
                runXposedVirtual = true;
                LogUtils.i(TAG, "found exception of xposed");
                break;
            }
        }
    }

    /**
     * maps检测
     */
    private static void checkMaps() {
        BufferedReader reader = null;
        try {
            // /proc/<pid>/maps lists the files mapped into this process. A line must contain both
            // the app's package string and the virtual-environment data path to set the flag, and
            // any read failure leaves it unchanged.
            reader = new BufferedReader(new FileReader("/proc/" + android.os.Process.myPid() + "/maps"));
            String s;
            while ((s = reader.readLine()) != null) {
                if (s.contains("cn.melvono.mingzhi.motv")) {
                    if (s.contains("/data/data/io.va.exposed/virtual")) {
                        runXposedVirtual = true;
                        break;
                    }
                }
            }
        } catch ( Exception e) {

        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }

    }

    /**
     * 代码尝试添加Xposed的缓存
     */
    private static void checkCache() {
        LogUtils.i(TAG, "checkCache");
        // If the class is absent, loadClass throws and the catch only logs, leaving the flag as it
        // was.
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        LogUtils.i(TAG, "checkCache IN");
        try {
            Class cls = loader.loadClass("de.robv.android.xposed.XposedHelpers");
            // newInstance either returns an object or throws, so the cache fields are read from a
            // live instance of the loaded class.
            Object object = cls.newInstance();
            if (object != null) {
                filterField(object, "fieldCache");
                filterField(object, "methodCache");
                filterField(object, "constructorCache");
                // The flag is set once the class loads and is instantiated, whatever the caches
                // contain.
                runXposedVirtual = true;
            } else {
                LogUtils.i(TAG, "cannot find Xposed framework");
            }
            LogUtils.i(TAG, "cache content -> " + sb.length() + " -> " + sb);
        } catch (Exception e) {
            LogUtils.i(TAG, "checkCache--->" + e.getMessage());
        }
    }

    private static void filterField(Object cacheObj, String cacheName) {
        try {
            // getDeclaredField finds only fields declared on that exact class. A missing field, or
            // a value that isn't a HashMap, throws and is caught, so that cache is skipped.
            Field field = cacheObj.getClass().getDeclaredField(cacheName);
            field.setAccessible(true);
            HashMap cache = (HashMap) field.get(cacheObj);
            if (cache == null) {
                return;
            }

            Set keys = cache.keySet();
            if (keys.isEmpty()) {
                return;
            }
            LogUtils.i(TAG, "filter -> " + cacheName + " , size -> " + keys.size());
            Iterator iterator = keys.iterator();

            while (iterator.hasNext()) {
                // A key that isn't a String throws ClassCastException, which ends the scan of this
                // cache.
                String key = (String) iterator.next();
                LogUtils.i(TAG, "filter key -> " + key);

                if (key == null) {
                    continue;
                }

                // Lowercased before matching, so the prefix checks below ignore case. For example,
                // a key starting Java.Util. is skipped.
                key = key.toLowerCase();

                if (key.length() <= 0) {
                    continue;
                }

                // Keys from common platform and library packages are dropped. Every other key is
                // appended to sb with no separator.
                if (key.startsWith("android.support")) {
                    continue;
                } else if (key.startsWith("javax.")) {
                    continue;
                } else if (key.startsWith("android.webkit")) {
                    continue;
                } else if (key.startsWith("java.util")) {
                    continue;
                } else if (key.startsWith("android.widget")) {
                    continue;
                } else if (key.startsWith("sun.")) {
                    continue;
                }

                sb.append(key);
            }
        } catch (Exception e) {
            LogUtils.i(TAG, "filterField--->" + e.getMessage());
        }
    }

    /**
     * 检查文件
     */
    private static void checkJarFile() {
        LogUtils.i(TAG, "checkJarFile");
        // A fixed path under /system/framework; if the file exists, that alone sets the flag.
        File file = new File("/system/framework/XposedBridge.jar");
        if (file.exists()) {
            LogUtils.i(TAG, "system may installed Xposed find jar file");
            runXposedVirtual = true;
        } else {
            LogUtils.i(TAG, "system not install Xposed cannot find jar file");
        }
    }

    /**
     * 检测虚拟的xposed
     */
    private static void checkJarClass() {
        LogUtils.i(TAG, "checkJarClass");
        boolean isInstall;
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        try {
            Class cls = loader.loadClass("de.robv.android.xposed.XposedBridge");
            // loadClass returns a class or throws, so reaching this line means the class was
            // found.
            if (cls != null) {
                isInstall = true;
            } else {
                isInstall = false;
            }

            if (isInstall) {
                LogUtils.i(TAG, "system installed Xposed Class");
                runXposedVirtual = true;
            } else {
                LogUtils.i(TAG, "system not install Xposed Class");
            }
        } catch (Exception e) {
            LogUtils.i(TAG, "checkJarClass--->" + e.getMessage());
        }
    }

    /**
     * 杀死进程
     */
    private static void killApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    /**
     * 设置 api 28 以上， 反射调用的警告弹框。
     */
    private static void hiddenAndroidAPIWarningDialog() {
        // Below API 28 the method does nothing.
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                Class<?> aClass = null;
                aClass = Class.forName("android.content.pm.PackageParser$Package");
                Constructor<?> declaredConstructor = null;
                // The constructor is only looked up and made accessible; it is never invoked.
                declaredConstructor = aClass.getDeclaredConstructor(String.class);
                declaredConstructor.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                Class activityThreadClz = Class.forName("android.app.ActivityThread");
                if (activityThreadClz != null) {
                    Method method = activityThreadClz.getDeclaredMethod("currentActivityThread");
                    if (method != null) {
                        method.setAccessible(true);
                        // currentActivityThread is static, so it is invoked with a null receiver.
                        // A missing class, method or field throws and is only printed.
                        Object activityThread = method.invoke(null);
                        Field mHiddenApiWarningShown = activityThreadClz.getDeclaredField("mHiddenApiWarningShown");
                        if (mHiddenApiWarningShown != null) {
                            mHiddenApiWarningShown.setAccessible(true);
                            mHiddenApiWarningShown.setBoolean(activityThread, true);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 根据设备模式判断是否允许运行，电视模式下不允许
     */
    public boolean isDeviceAllowRun(Context context) {
        // Only UI_MODE_TYPE_TELEVISION returns false. Every other mode, any unknown mode through
        // default, and a missing UiModeManager all return true. Unlike the rest of the class, this
        // is an instance method, so it needs an object.
        boolean isAllowRun = true;
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager == null) {
            return true;
        }
        int currentModeType = uiModeManager.getCurrentModeType();
        switch (currentModeType) {
            case Configuration.UI_MODE_TYPE_NORMAL:
                //手机模式
                isAllowRun = true;
                break;
            case Configuration.UI_MODE_TYPE_CAR:
                //车载设备
                isAllowRun = true;
                break;
            case Configuration.UI_MODE_TYPE_TELEVISION:
                //不允许在电视上运行
                isAllowRun = false;
                break;
            case Configuration.UI_MODE_TYPE_APPLIANCE:
                isAllowRun = true;
                break;
            case Configuration.UI_MODE_TYPE_WATCH:
                isAllowRun = true;
                break;
            default:
                isAllowRun = true;
        }
        return isAllowRun;
    }
}
