/*
 * Process-wide registry of native methods that H5 pages may call: classes are queued with clazz,
 * inject scans them by reflection, and findMethod looks a method up by class simple name and
 * method name. Call order matters: a class queued after the last inject stays unreachable until
 * inject runs again.
 */
package com.obvano.jsbridge.core;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 登记供H5调用的本地类：类的简单名对应一组 public static void xxx(WebView, JSONObject, X5JsCallback) 方法
 */
public class NativeMethodInjectHelper {

    /**
     * volatile makes the double-checked lazy creation publish a fully built instance.
     */
    private static volatile NativeMethodInjectHelper sInstance;

    private final List<Class<?>> mInjectClasses = new ArrayList<>();
    private final HashMap<String, HashMap<String, Method>> mNativeMethods = new HashMap<>();

    private NativeMethodInjectHelper() {
    }

    public static NativeMethodInjectHelper getInstance() {
        if (sInstance == null) {
            synchronized (NativeMethodInjectHelper.class) {
                if (sInstance == null) {
                    sInstance = new NativeMethodInjectHelper();
                }
            }
        }
        return sInstance;
    }

    public NativeMethodInjectHelper clazz(Class<?> clazz) {
        // Null and duplicates are ignored.
        if (clazz != null && !mInjectClasses.contains(clazz)) {
            mInjectClasses.add(clazz);
        }
        return this;
    }

    public void inject() {
        for (Class<?> clazz : mInjectClasses) {
            HashMap<String, Method> methods = new HashMap<>();
            // getDeclaredMethods skips inherited methods, and the parameter types must match
            // exactly, so a method taking a subclass of WebView or JSONObject is not registered.
            for (Method method : clazz.getDeclaredMethods()) {
                int modifiers = method.getModifiers();
                Class<?>[] types = method.getParameterTypes();
                if (Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers) && types.length == 3
                        && types[0] == WebView.class && types[1] == JSONObject.class
                        && types[2] == X5JsCallback.class) {
                    methods.put(method.getName(), method);
                }
            }
            // Classes with the same simple name in different packages overwrite each other, and
            // injecting a class again replaces its map.
            mNativeMethods.put(clazz.getSimpleName(), methods);
        }
        // Clearing the queue means the next inject only scans classes added since this one.
        mInjectClasses.clear();
    }

    public Method findMethod(String className, String methodName) {
        HashMap<String, Method> methods = mNativeMethods.get(className);
        return methods == null ? null : methods.get(methodName);
    }
}
