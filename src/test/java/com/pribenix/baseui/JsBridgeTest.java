package com.pribenix.baseui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.webview.X5WebActivityWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.melvono.mingzhi.motv.AppHarness;
import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.mvp.ui.activity.RouterActivity;

/** A page opened in the app's web screen asks the native side for the user (JS-bridge prompt) and gets it back. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    @Test
    public void pageGetsTheSignedInUserThroughTheBridge() {
        String page = AppHarness.server().store.baseUrl + "/h5/pop/main.html";
        X5WebActivityWebView view = signedInPage(page);
        view.getWebChromeClient().onJsPrompt(view, page, "schybrid://SCHYDataInterface:5/getUserInfo?{}", "", new PopUpTest.Answer());
        String js = view.getUrl();
        assertTrue(js, js.startsWith("javascript:WindVane.onSuccess(\"5\",{\"statusCode\":\"HY_SUCCESS\""));
        assertTrue(js, js.contains("\"u_id\":\"" + LoginUtil.getUserId() + "\"") && js.contains("\"u_token\":\"" + LoginUtil.getUserToken() + "\""));
    }

    /** A page opens the buy window with the film, its sku and a room as JSON numbers; the window shows the film's skus. */
    @Test
    public void pageOpensTheBuyWindowWithNumericIds() {
        String page = AppHarness.server().store.baseUrl + "/h5/pop/main.html";
        X5WebActivityWebView view = signedInPage(page);
        view.getWebChromeClient().onJsPrompt(view, page, "schybrid://SCHYUIInterface:6/openBuyWindow?{\"spuId\":3,\"skuId\":3,\"roomId\":104}", "", new PopUpTest.Answer());
        LibsFlow.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertTrue(AppHarness.server().requests().contains("GET /sku/getSkuH 0"));
    }

    /** Signs in and opens the page in the app's web screen through its link, as a banner or menu item does. */
    private static X5WebActivityWebView signedInPage(String page) {
        LibsFlow.signIn("13800000001");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        Robolectric.buildActivity(RouterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("smartcinema://web?stringUrl=" + page))).setup();
        Activity web = AppHarness.next();
        X5WebActivityWebView view = (X5WebActivityWebView) ((ViewGroup) web.findViewById(R.id.webView)).getChildAt(0);
        LibsFlow.waitFor(() -> page.equals(view.getUrl()));
        return view;
    }
}
