package cn.melvono.mingzhi.motv;

import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.pribenix.baseui.view.widget.webview.X5WebActivityWebView;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import cn.melvono.mingzhi.motv.app.MyApplication;

/**
 * With the server's H5 preload on, the main screen fetches the H5 packages, and a page opened later comes from them.
 * The download runs in FileDownloader's bound service (BoundServices of the harness).
 */
@RunWith(RobolectricTestRunner.class)
public class H5PreloadTest {

    @Test
    public void theBannersPageIsServedFromThePreloadedPackage() throws IOException {
        server().store.obj("switches").addProperty("h5PreloadSwitch", 1);
        String path = server().store.array("banners").get(0).getAsJsonObject().get("url").getAsString(); // the home banner's page
        JsonObject pkg = server().store.array("h5Packages").get(0).getAsJsonObject(); // holds it
        String packed = pkg.getAsJsonObject("files").get(path.substring(pkg.get("base").getAsString().length())).getAsString();
        String page = server().store.baseUrl + path;
        Activity main = AppHarness.signIn("13800000001");
        waitFor(() -> { // the download's messages run on the app's clock
            AppHarness.pass(20);
            return MyApplication.getInstance().mWebCacheMap.containsKey(page);
        });

        AppHarness.click(main, R.id.banner_rl_big_img);
        Activity web = AppHarness.next();
        X5WebActivityWebView view = (X5WebActivityWebView) ((ViewGroup) web.findViewById(R.id.webView)).getChildAt(0);
        waitFor(() -> page.equals(view.getUrl()));
        WebResourceResponse local = view.jX5WebViewClient.shouldInterceptRequest(view, page); // as the page's loading asks
        assertEquals(packed, new String(local.getData().readAllBytes(), StandardCharsets.UTF_8));
    }
}
