// Stand-in for the SensorsData analytics SDK in this project: the web-view hook woven after each loadUrl; the page is already loaded by the caller, so it does nothing.
package com.sensorsdata.analytics.android.sdk.jsbridge;

import android.view.View;

public class JSHookAop {
    public static void loadUrl(View webView, String url) {
    }
}
