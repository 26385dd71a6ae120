/*
 * X5 web view for dialogs that shows a transparent, uncached, JavaScript-enabled page whose user
 * agent names the app, the product and the bridge version. The constructor reports the view to the
 * analytics agent. init then installs an X5WebViewClient fed the shared resource map. It also
 * installs a chrome client that sends JS prompt calls to the bridge and JS confirm calls to a
 * native AlertDialog. setHashMap swaps the map on both the view and the client, so the two keep
 * pointing at the same map.
 */
package com.pribenix.baseui.view.widget.webview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.jess.arms.utils.SystemUtils;
import com.obvano.jsbridge.core.X5JsCallJava;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.R;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;

import java.util.concurrent.ConcurrentHashMap;

public class X5DialogWebView
        extends WebView {

    /**
     * Resources keyed by string and shared with the web view client; it starts empty so init
     * always has a map to pass on.
     */
    public ConcurrentHashMap<String, H5CacheManiFestBean.ResourcesBean> mHashMap = new ConcurrentHashMap<>();
    public Context        mContext;
    public X5WebViewClient jX5WebViewClient;

    public X5DialogWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // mContext must be set before any confirm dialog opens, since the dialog reads it for its
        // context and button texts.
        mContext = context;
        PribenixAgent.montiorSensors().showUpX5WebView(this, true);
        init(context);
    }

    /**
     * The client is created in init during construction, so after that the new map always reaches
     * the client too.
     */
    public void setHashMap(ConcurrentHashMap<String, H5CacheManiFestBean.ResourcesBean> hashMap) {
        mHashMap = hashMap;
        if (jX5WebViewClient != null) {
            jX5WebViewClient.setHashMap(hashMap);
        }
    }

    private void init(Context context) {
        jX5WebViewClient = new X5WebViewClient();
        jX5WebViewClient.setHashMap(mHashMap);
        this.setWebViewClient(jX5WebViewClient);

        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view,
                                      String url,
                                      String message,
                                      String defaultValue,
                                      JsPromptResult result) {
                // Confirming first lets the JS prompt return at once; the message itself is the
                // bridge call handed to X5JsCallJava, and returning true stops the default prompt
                // dialog.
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
                // The left button, with the cancel text, cancels the JS confirm, and the right
                // button, with the ok text, confirms it; returning true means this dialog settles
                // the result.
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

        //设置背景透明
        this.setBackgroundColor(0);
        // This runs after setBackgroundColor, which sets the background drawable that this call
        // reads.
        this.getBackground().setAlpha(0);

        WebSettings webSettings = getSettings();

        String userAgent = webSettings.getUserAgentString();
        // Example result: the base agent plus " SmartCinema/<version> Foo_TV WindVane/1.0.0" when
        // the product is "Foo TV", since spaces become underscores.
        webSettings.setUserAgentString(userAgent + " SmartCinema/" + SystemUtils.getVersion(context) + " " +
                                       SystemUtils.getBuildProduct().replace(" ", "_") + " " + "WindVane/" +
                                       HybridConstants.JSBRIDGE_VERSION);
        // Fixed at 100 percent so the page's text size ignores the system font scale.
        webSettings.setTextZoom(100);
        // Every load goes to the network, ignoring cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBlockNetworkImage(false);//解决图片不显示
        if (Build.VERSION.SDK_INT >= 21) {
            // 允许混合内容，适配https
            webSettings.setMixedContentMode(0);
        }
        webSettings.setDomStorageEnabled(true);
        this.requestFocus(View.FOCUS_DOWN);
        this.requestFocusFromTouch();
    }
}
