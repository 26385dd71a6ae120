/*
 * Bridges four script calls from an X5 WebView. Two of them post MessageEvents that carry the
 * argument JSON and the web view's hash, for a subscriber to handle. The other two act on the
 * PoplayerConfigUtils singleton. Each replies HY_SUCCESS at once, without waiting for any outcome.
 */
package cn.melvono.mingzhi.motv.hybrid;

import cn.melvono.mingzhi.motv.utils.PoplayerConfigUtils;

import com.obvano.jsbridge.core.X5JsCallback;
import com.tencent.smtt.sdk.WebView;
import com.pribenix.baseui.core.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SCHYPoplayerInterface {

    public static void showPoplayer(WebView webView, JSONObject args, X5JsCallback callback ){
        // The web view's hashCode is sent as a string, next to the raw argument JSON.
        EventBus.getDefault().post(new MessageEvent(131, args.toString(), webView.hashCode()+""));
        X5JsCallback.invokeJsCallback(callback, null, "HY_SUCCESS");
    }

    public static void closePoplayer(WebView webView, JSONObject args, X5JsCallback callback ){
        EventBus.getDefault().post(new MessageEvent(132, args.toString(), webView.hashCode()+""));
        X5JsCallback.invokeJsCallback(callback, null, "HY_SUCCESS");
    }


    public static void readCountIncrease(WebView webView, JSONObject args, X5JsCallback callback ){
        PoplayerConfigUtils.getInstance().showPoplayer();
        X5JsCallback.invokeJsCallback(callback, null, "HY_SUCCESS");
    }

    public static void readCountClear(WebView webView, JSONObject args, X5JsCallback callback ){
        PoplayerConfigUtils.getInstance().restoreCurrent();
        X5JsCallback.invokeJsCallback(callback, null, "HY_SUCCESS");
    }


}
