/*
 * X5 web view that swaps itself out for an error view when its main page fails to load, then swaps
 * back and reloads when the refresh text is tapped. init builds the error view once and sets
 * transparency, the user agent and default caching. It also installs a client that keeps all
 * navigation inside this view. The error handler and the refresh listener share webParentView and
 * depend on the swap order: the error view sits in the parent only while this view is out of it.
 */
package com.pribenix.baseui.view.widget.webview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.LogUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.R;

public class X5ModuleWebView
        extends WebView {
    /**
     * Version suffix written after WindVane/ in the user agent.
     */
    public static final String JSBRIDGE_VERSION = "1.0.0";

    public ViewGroup webParentView;

    public X5ModuleWebView(Context context,
                           AttributeSet attributeSet) {
        super(context,
              attributeSet);
        init(context);
    }

    private void init(Context context) {
        PribenixAgent.montiorSensors().showUpX5WebView(this, true);
        // If the view has no parent yet at construction, this stays null, and the error handler
        // looks the parent up again when it needs it.
        webParentView = (RelativeLayout) getParent();

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent so it stays detached until a main-frame error adds it; one
        // instance is reused for every error.
        final View errorView = inflater.inflate(R.layout.webview_error_view, null);
        final TextView mErrorRefresh = (TextView) errorView.findViewById(R.id.web_refresh);

        //设置背景透明
        this.setBackgroundColor(0);
        this.getBackground().setAlpha(0);

        WebSettings webSettings = getSettings();

        String userAgent = webSettings.getUserAgentString();
        webSettings.setUserAgentString(userAgent + " SmartCinema/" + BaseSystemUtils.getVersion(context) + " " +
                                       BaseSystemUtils.getBuildProduct().replace(" ", "_") + " " + "WindVane/" +
                                       JSBRIDGE_VERSION);
        webSettings.setTextZoom(100);
        // Standard HTTP caching rules decide between cached and network copies.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);//解决图片不显示
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//避免html中定义了宽度
        if (Build.VERSION.SDK_INT >= 21) {
            // 允许混合内容，适配https
            webSettings.setMixedContentMode(0);
        }
        webSettings.setDomStorageEnabled(true);
        this.requestFocus(View.FOCUS_DOWN);
        this.requestFocusFromTouch();

        this.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView,
                                                    String s) {
                // Every link loads in this same view, and returning true tells the engine the URL
                // was handled here.
                webView.loadUrl(s);
                return true;
            }

            @Override
            public void onReceivedError(WebView webView,
                                        WebResourceRequest webResourceRequest,
                                        WebResourceError webResourceError) {
                // Failures of subresources such as images are ignored; only a failed page load
                // shows the error view.
                if (webResourceRequest.isForMainFrame()) {
                    LogUtils.e("!!!!!!", webResourceError.getErrorCode() + "");

                    if (webParentView == null) {
                        webParentView = (ViewGroup) X5ModuleWebView.this.getParent();
                    }

                    // Only the web view is swapped for the error view; its siblings stay.
                    if (webParentView != null && errorView.getParent() == null) {
                        // The parent check skips the swap when another error arrives while the
                        // error view is already showing. Example: if this view is child 1 of 3,
                        // the error view takes index 1 with the same layout params, so the layout
                        // keeps its place.
                        int index = webParentView.indexOfChild(X5ModuleWebView.this);
                        webParentView.removeView(X5ModuleWebView.this);
                        webParentView.addView(errorView, index, getLayoutParams());
                    }
                }
            }
        });

        mErrorRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeat taps are dropped but still tracked, so each tap is recorded either
                // way.
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // This is reached only after the error swap, which required webParentView to be
                // non-null; the reverse swap puts this view back at the error view's index before
                // reloading.
                int index = webParentView.indexOfChild(errorView);
                webParentView.removeView(errorView);
                webParentView.addView(X5ModuleWebView.this, index, getLayoutParams());
                reload();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });

        getView().setClickable(true);
    }
}
