/*
 * Turns one prompt message from a page into a call on a registered native method, and reports a
 * missing handler or a failed invocation back through the callback.
 */
package com.obvano.jsbridge.core;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 解析H5经prompt传来的调用（scheme://类名:sid/方法名?json参数），执行登记过的本地方法
 */
public class X5JsCallJava {

    private X5JsCallJava() {
    }

    public static X5JsCallJava newInstance() {
        return new X5JsCallJava();
    }

    public void call(WebView webView, String message) {
        if (webView == null || TextUtils.isEmpty(message)) {
            return;
        }
        Uri uri = Uri.parse(message);
        String className = uri.getHost();
        String methodName = uri.getPath();
        methodName = TextUtils.isEmpty(methodName) ? "" : methodName.replace("/", "");
        // getPort returns -1 when the message has no port, which gives the id "-1".
        X5JsCallback callback = X5JsCallback.newInstance(webView, String.valueOf(uri.getPort()));
        JSONObject args;
        try {
            // Null, empty or non-JSON query text falls back to an empty object, so a method always
            // receives a JSONObject.
            args = new JSONObject(uri.getQuery());
        } catch (Exception e) {
            args = new JSONObject();
        }
        Method method = NativeMethodInjectHelper.getInstance().findMethod(className, methodName);
        if (method == null) {
            X5JsCallback.invokeJsCallback(callback, null, StatusCode.HY_NO_HANDLER);
            return;
        }
        try {
            // The target is null because only static methods are registered.
            method.invoke(null, webView, args, callback);
        } catch (InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
            X5JsCallback.invokeJsCallback(callback, null, StatusCode.HY_EXCEPTION);
        }
    }
}
