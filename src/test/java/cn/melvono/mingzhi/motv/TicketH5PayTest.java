package cn.melvono.mingzhi.motv;

import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static cn.melvono.mingzhi.motv.TicketFlow.*;

import android.app.Activity;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Job 44: a home banner's sale page asks the app to pay for the featured film; no wallet answers, so the order stays unpaid.
 * The banner's tap guard reads the uptime clock, which Robolectric moves only when told. */
@RunWith(RobolectricTestRunner.class)
public class TicketH5PayTest {
    @Test
    public void bannerPagePaysNativelyAndTheOrderStaysUnpaid() {
        Activity main = login("13900000044");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        click(main, R.id.banner_rl_big_img);
        Activity web = next();
        WebView page = (WebView) ((ViewGroup) web.findViewById(R.id.webView)).getChildAt(0);
        waitFor(() -> String.valueOf(page.getUrl()).startsWith(server().store.baseUrl + "/h5/activity/"));
        bridge(page, "schybrid://SCHYUIInterface:9/webOpenNativePay?{\"skuId\":\"sku4\",\"buyNumber\":\"1\",\"payType\":\"2\"}");
        waitFor(() -> server().requests().contains("POST /pay/directPay 0"));
        Activity orders = orders(main);
        see(orders, () -> describe(orders).contains("待支付") && describe(orders).contains(orders.getString(R.string.order_price_n, "35")));
    }
}
