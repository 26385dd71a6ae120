/*
 * Links a slider verification page with the screen that requested it. openSliderWeb stores the
 * caller's callback in a static field and opens the verification page. sliderCheckFin passes the
 * page's sessionid, sig and token to the current WebActivity. sliderCallBack later answers the
 * stored callback with HY_SUCCESS.
 */
package cn.melvono.mingzhi.motv.hybrid;

import android.webkit.JavascriptInterface;

import cn.melvono.mingzhi.motv.mvp.ui.activity.WebActivity;

import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Nav;
import com.obvano.jsbridge.core.X5JsCallback;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

public class SCHYSliderInterface {
    /**
     * Shared across all web views; each openSliderWeb call replaces the previous callback, and the
     * callback is not cleared after use.
     */
    private static X5JsCallback sliderCallBack;

    @JavascriptInterface
    public static void sliderCheckFin(WebView webView, JSONObject args, X5JsCallback callback) {
        if (webView != null && args != null && callback != null){
            String sessionid = args.optString("sessionid");
            String sig = args.optString("sig");
            String token = args.optString("token");
            if (webView.getContext() instanceof WebActivity) {
                // The target is taken from the app manager's current activity, not from the web
                // view's context, and is cast to WebActivity.
                WebActivity activity = (WebActivity) ArmsUtils.obtainAppComponentFromContext(webView.getContext())
                        .appManager().getCurrentActivity();
                if (activity != null) {
                    activity.getAfsResult(sessionid, sig, token);
                }
            }
        }
    }

    public static void openSliderWeb(WebView webView, JSONObject args, X5JsCallback callback) {
        if (webView != null && args != null && callback != null) {
            sliderCallBack = callback;
            Nav.geToWEB(webView.getContext(), "", "https://h5.app.example/app/nc.html?showNavBar=0");
        }
    }

    public static void sliderCallBack() {
        if (sliderCallBack != null) {
            X5JsCallback.invokeJsCallback(sliderCallBack, null, "HY_SUCCESS");
        }
    }
}
