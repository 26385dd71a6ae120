/*
 * Delivers native results and DOM events to a page hosted in the com.tencent.smtt.sdk WebView,
 * which is held through a WeakReference. call builds a JsBean envelope, turns it into an onSuccess
 * or onFailure script and loads it on the main thread, posting via AsyncTaskExecutor when called
 * elsewhere. callJS fires a named event with a script payload, and invokeJsCallback skips null
 * callbacks and logs a collected view.
 */
package com.obvano.jsbridge.core;

import android.os.Build;

import com.google.gson.Gson;
import com.obvano.jsbridge.EmptyBean;
import com.obvano.jsbridge.async.AsyncTaskExecutor;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class X5JsCallback {

    /**
     * Each takes the sid and the envelope, both already JSON text; without the javascript: scheme
     * loadUrl would treat them as a URL.
     */
    private static final String SUCCESS_CALLBACK_JS_FORMAT = "javascript:WindVane.onSuccess(%s,%s);";
    private static final String FAILURE_CALLBACK_JS_FORMAT = "javascript:WindVane.onFailure(%s,%s);";
    private static final String JS_EVENT="var event = document.createEvent(\"Events\");"
            +"event.initEvent(%s, true, true);"
            +"event.data = %s;"
            +"document.dispatchEvent(event);";



    /**
     * Only weakly reachable, so once the view is collected call throws and callJS returns
     * silently.
     */
    private WeakReference<WebView> mWebViewWeakRef;
    private String mSid;

    private X5JsCallback(WebView webView, String sid) {
        mWebViewWeakRef = new WeakReference<>(webView);
        mSid = sid;
    }

    public static X5JsCallback newInstance(WebView webView, String port) {
        return new X5JsCallback(webView, port);
    }

    public void call(Object resultData, final String statusCode) throws JsCallbackException {
        //1、判断WebView是否存在
        final WebView webView = mWebViewWeakRef.get();
        if (webView == null) {
            throw new JsCallbackException("The WebView related to the JsCallback has been recycled!");
        }
        //2、Json进行序列化
        Gson gson = new Gson();
        JsBean  callBackJavaBean= new JsBean();
        callBackJavaBean.statusCode=statusCode;
        callBackJavaBean.data=resultData;
        // A missing result is sent as an empty object: sid "a1", null data and HY_FAILED give
        // javascript:WindVane.onFailure("a1",{"statusCode":"HY_FAILED","data":{}});
        if(callBackJavaBean.data==null){
            callBackJavaBean.data=new EmptyBean();
        }
        // Gson quotes and escapes the sid, so it reaches the page as a string literal.
        final String successCallbackJs = String.format(Locale.getDefault(), SUCCESS_CALLBACK_JS_FORMAT, gson.toJson(mSid),gson.toJson(callBackJavaBean));
        final String failureCallbackJs = String.format(Locale.getDefault(), FAILURE_CALLBACK_JS_FORMAT, gson.toJson(mSid),gson.toJson(callBackJavaBean));
        //3、判断是否在主线程
        if (AsyncTaskExecutor.isMainThread()) {//在主线程，直接调用js方法
            String executesJS;
            // Only the exact HY_SUCCESS constant picks the success script; every other code, or
            // null, picks failure.
            if (StatusCode.HY_SUCCESS.equals(statusCode)) {
                executesJS = successCallbackJs;
            } else {
                executesJS = failureCallbackJs;
            }
            webView.loadUrl(executesJS);
            JSHookAop.loadUrl(webView,executesJS);
        } else {//如果不是在主线程，会抛到主线程
            // The final webView and scripts are captured here, keeping the view alive until the
            // main thread runs this.
            AsyncTaskExecutor.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    String executesJS;
                    if (StatusCode.HY_SUCCESS.equals(statusCode)) {
                        executesJS = successCallbackJs;
                    } else {
                        executesJS = failureCallbackJs;
                    }
                    webView.loadUrl(executesJS);
                    JSHookAop.loadUrl(webView,executesJS);
                }
            });
        }

    }

    public void callJS(String action, String msg){
        //1、判断WebView是否存在
        final WebView webView = mWebViewWeakRef.get();
        if (webView == null) {
            return ;
        }
        // The event type is JSON-escaped, while msg is spliced in raw, so it must already be a
        // script expression such as JSON text; a null msg formats as null.
        final String executesJS=String.format(Locale.getDefault(),JS_EVENT,new Gson().toJson(action),msg);
        // loadUrl only runs script with the javascript: scheme
        final String executesUrl="javascript:"+executesJS;
        //3、判断是否在主线程
        if (AsyncTaskExecutor.isMainThread()) {//在主线程，直接调用js方法
            // Platform API 19 and up use evaluateJavascript, whose returned value is ignored;
            // earlier levels load the javascript: URL.
            if (Build.VERSION.SDK_INT < 19) {
                webView.loadUrl(executesUrl);
                JSHookAop.loadUrl(webView,executesUrl);
            }else{
                webView.evaluateJavascript(executesJS, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }

        } else {//如果不是在主线程，会抛到主线程
            // The posted path always loads the javascript: URL, whatever the API level.
            AsyncTaskExecutor.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(executesUrl);
                    JSHookAop.loadUrl(webView,executesUrl);
                }
            });
        }
    }

    public static void invokeJsCallback(X5JsCallback callback, Object data, String status) {
        if (callback == null) {
            return;
        }
        try {
            callback.call(data, status);
        } catch (JsCallbackException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checked and private, so outside callers of call must catch it as Exception or go through
     * invokeJsCallback.
     */
    private static class JsCallbackException extends Exception {
        public JsCallbackException(String detailMessage) {
            super(detailMessage);
        }
    }

    public String getSid() {
        return mSid;
    }
}
