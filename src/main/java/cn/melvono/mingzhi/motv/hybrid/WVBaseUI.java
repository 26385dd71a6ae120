/*
 * Static bridge handlers for basic page chrome. They open a URL in a new web page, close the host
 * activity, set the title and background colour, and report the status bar height. Title and
 * colour changes are posted as HybridEvents keyed by the WebView's identity hash and answered
 * HY_SUCCESS at once. openNewWebView, closeWebView and setWebViewTitle have the same logic as the
 * same-named handlers in SCHYUIInterface.
 */
package cn.melvono.mingzhi.motv.hybrid;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.Nav;
import com.obvano.jsbridge.core.X5JsCallback;
import com.tencent.smtt.sdk.WebView;
import com.pribenix.baseui.core.HybridEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * UI相关--具体方法
 */
public class WVBaseUI {

    /**
     * 跳转指定url地址，在新标签页打开
     */
    public static void openNewWebView(WebView webView, JSONObject data, X5JsCallback callback) {
        if (webView == null || data == null || callback == null) {
            return;
        }
        String urlString = getValue(data, "urlString");
        if (!TextUtils.isEmpty(urlString)) {
            Nav.geToWEB(webView.getContext(), "", urlString, "", false, null);
            X5JsCallback.invokeJsCallback(callback, null, "HY_SUCCESS");
        } else {
            X5JsCallback.invokeJsCallback(callback, null, "HY_PARAM_ERR");
        }
    }

    /**
     * 关闭当前webview页面
     */
    public static void closeWebView(WebView webView, JSONObject data, X5JsCallback callback) {
        if (webView == null || data == null || callback == null
                || !(webView.getContext() instanceof AppCompatActivity)) {
            return;
        }
        ((AppCompatActivity) webView.getContext()).finish();
        X5JsCallback.invokeJsCallback(callback, null, "HY_SUCCESS");
    }

    /**
     * webview 设置标题
     */
    public static void setWebViewTitle(WebView webView, JSONObject data, X5JsCallback callback) {
        if (webView == null || data == null || callback == null) {
            return;
        }
        HybridEvent event = new HybridEvent(HybridEvent.SET_WEBVIEW_TITLE, data.toString(), System.identityHashCode(webView));
        EventBus.getDefault().post(event);
        X5JsCallback.invokeJsCallback(callback, null, "HY_SUCCESS");
    }


    /**
     * webview 获取状态栏高度
     */
    public static void getStatusBarInfo(WebView webView, JSONObject data, X5JsCallback callback) {
        // Nothing is null-checked here. Any exception, including one from a null webView, is only
        // printed, and the page then gets no reply.
        HashMap<String, String> dataMap = new HashMap<>();
        try {
            // The height from BaseSystemUtils is sent as a decimal string under the key
            // statusBarHeight.
            dataMap.put("statusBarHeight", String.valueOf(BaseSystemUtils.getStatusBarHeight(webView.getContext())));
            X5JsCallback.invokeJsCallback(callback, dataMap, "HY_SUCCESS");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * webview 设置背景色
     */
    public static void setWebViewBgColor(WebView webView, JSONObject data, X5JsCallback callback) {
        if (webView == null || data == null || callback == null) {
            return;
        }
        // Like the title setter, this posts the payload without a sid, so no later reply is
        // possible, and it answers success immediately.
        HybridEvent event = new HybridEvent(HybridEvent.SET_WEBVIEW_BACKGROUND_COLOR, data.toString(), System.identityHashCode(webView));
        EventBus.getDefault().post(event);
        X5JsCallback.invokeJsCallback(callback, null, "HY_SUCCESS");
    }

    /**
     * 获取值
     */
    private static String getValue(JSONObject object, String key) {
        // optString gives an empty string for a missing key, which openNewWebView checks with
        // TextUtils.isEmpty.
        return object.optString(key);
    }

}
