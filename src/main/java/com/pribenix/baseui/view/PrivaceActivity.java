/*
 * Screen that shows either the user agreement or the privacy policy in a WebView, under a top bar
 * whose back button closes the activity. The int extra "type" picks the page: 1 loads the
 * agreement, and any other value, or a missing extra (default 2), loads the privacy page. Each
 * page address is passed both to WebView.loadUrl and to JSHookAop.loadUrl.
 */
package com.pribenix.baseui.view;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.pribenix.baseui.R;

public class PrivaceActivity extends AppCompatActivity {
    private WebView webView;
    private TopBarView topBarView;

    /**
     * Page address for type 1; the next field serves every other type.
     */
    String useagreeUrl = "https://h5.appsite.example/agreement/index.html";
    String privaceUrl = "https://h5.appsite.example/privacy/privacy.html";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privace_layout);
        webView = (WebView) findViewById(R.id.webView);
        topBarView = findViewById(R.id.topbar);
        int type = getIntent().getIntExtra("type", 2);
        if (type == 1) {
            topBarView.initTopbar(0, "移动电影院用户协议", "", new TopbarClick() {
                @Override
                public void leftImgClick() {
                    finish();
                }
            });
            webView.loadUrl(useagreeUrl);
            // The same URL goes to the hook call after the WebView's own load request.
            JSHookAop.loadUrl(webView, useagreeUrl);
        } else {
            topBarView.initTopbar(0, "移动电影院隐私政策", "", new TopbarClick() {
                @Override
                public void leftImgClick() {
                    finish();
                }
            });
            webView.loadUrl(privaceUrl);
            JSHookAop.loadUrl(webView, privaceUrl);
        }

        // Settings are configured on the same WebView that was just given its URL.
        WebSettings webSettings = webView.getSettings();
        //支持js
        webSettings.setJavaScriptEnabled(true);
        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        // 开启应用缓存
        webSettings.setAppCacheEnabled(true);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //媒体播放无需用户手势
        webSettings.setMediaPlaybackRequiresUserGesture(false);
    }
}
