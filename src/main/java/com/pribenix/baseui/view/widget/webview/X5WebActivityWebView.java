/*
 * X5 web view for full-screen pages that hands an IWebTitle to its X5WebViewClient and shares a
 * resource map with that client. The constructor stores the context and the title before init,
 * because init passes mIWebTitle to the client it creates. Its chrome client sends JS prompt calls
 * to the bridge and JS confirm calls to a native AlertDialog. Settings allow file access, turn off
 * zoom and multiple windows, and turn on remote debugging in debug builds.
 */
package com.pribenix.baseui.view.widget.webview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;

import com.jess.arms.app.AppGlobal;
import com.jess.arms.utils.SystemUtils;
import com.obvano.jsbridge.core.X5JsCallJava;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.pribenix.baseui.R;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;

import java.util.concurrent.ConcurrentHashMap;

public class X5WebActivityWebView
        extends WebView {

    /**
     * Starts empty so init can give the client a map; setHashMap replaces it on both sides, and
     * getHashMap returns whichever map is current.
     */
    public ConcurrentHashMap<String, H5CacheManiFestBean.ResourcesBean> mHashMap = new ConcurrentHashMap<>();

    public Context            mContext;
    public IWebTitle          mIWebTitle;
    public X5WebViewClient jX5WebViewClient;

    public X5WebActivityWebView(Context context,
                                IWebTitle iWebTitle,
                                AttributeSet attributeSet) {
        super(context,
              attributeSet);
        this.mContext = context;
        this.mIWebTitle = iWebTitle;
        init();
    }

    public void setHashMap(ConcurrentHashMap<String, H5CacheManiFestBean.ResourcesBean> hashMap) {
        mHashMap = hashMap;
        if (jX5WebViewClient != null) {
            jX5WebViewClient.setHashMap(hashMap);
        }
    }

    public ConcurrentHashMap<String, H5CacheManiFestBean.ResourcesBean> getHashMap() {
        return mHashMap;
    }

    private void init() {
        jX5WebViewClient = new X5WebViewClient(mIWebTitle);
        jX5WebViewClient.setHashMap(mHashMap);
        this.setWebViewClient(jX5WebViewClient);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view,
                                      String url,
                                      String message,
                                      String defaultValue,
                                      JsPromptResult result) {
                // Confirming first returns the JS prompt immediately; the prompt message is the
                // bridge call, and returning true suppresses the default prompt dialog.
                result.confirm();
                X5JsCallJava jsCallJava =  X5JsCallJava.newInstance();
                jsCallJava.call(view, message);
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view,
                                       String url,
                                       String message,
                                       final JsResult result) {
                // The cancel button cancels and the ok button confirms the JS confirm; returning
                // true tells the engine that this dialog settles the result.
                new AlertDialog(mContext,
                                message,
                                mContext.getResources().getString(R.string.alert_cancel),
                                mContext.getResources().getString(R.string.alert_ok),
                                false,
                                new AlertDialog.ClickListener() {
                                    @Override
                                    public void onLeftClick() {
                                        result.cancel();
                                    }

                                    @Override
                                    public void onRightClick() {
                                        result.confirm();
                                    }
                                }).show();

                return true;
            }

            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        getView().setClickable(true);
        WebSettings webSetting = getSettings();
        // Lets pages load file URLs from local storage.
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        // Honours a page's viewport meta tag instead of the default view width.
        webSetting.setUseWideViewPort(true);
        // With multiple windows off, links that target a new window open in this view.
        webSetting.setSupportMultipleWindows(false);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        // Logs the engine's base agent before the app suffix is added.
        Log.d("TAG",
              "webSetting.getUserAgentString()" +
              webSetting.getUserAgentString());
        // Same suffix format as the other X5 views, for example the base agent plus "
        // SmartCinema/<version> Foo_TV WindVane/1.0.0"; the application context is used for the
        // version lookup.
        String userAgent =
                webSetting.getUserAgentString() + " SmartCinema/" + SystemUtils.getVersion(mContext.getApplicationContext()) +
        " " + SystemUtils.getBuildProduct().replace(" ", "_") + " " + "WindVane/" + HybridConstants.JSBRIDGE_VERSION;
        webSetting.setUserAgentString(userAgent);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Remote debugging turns on only in debug builds on API 19 or later, and it is set on both
        // the platform WebView class and the X5 class.
        if (AppGlobal.isDebug) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                android.webkit.WebView.setWebContentsDebuggingEnabled(true);
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
    }

}
