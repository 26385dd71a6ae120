package cn.melvono.mingzhi.motv;

import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static cn.melvono.mingzhi.motv.TicketFlow.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import cn.melvono.mingzhi.motv.pay.PayUtil;
import motv.server.Router;

/** Job 44: a home banner's sale page asks the app to pay for the featured film, and to tip; no wallet answers, so the order
 * stays unpaid and the tip waits as an unpaid order.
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
        bridge(page, "schybrid://SCHYUIInterface:10/webOpenNativeReward?{\"ticketNo\":\"T1\",\"rewardFee\":\"0\"}");
        waitFor(() -> server().requests().contains("GET /pay/wxpay/reward/confirm " + Router.SERVICE_ERROR));
        assertEquals(-1, PayUtil.REWARD_ID); // a tip of nothing is refused
        bridge(page, "schybrid://SCHYUIInterface:11/webOpenNativeReward?{\"ticketNo\":\"T1\",\"rewardFee\":\"5\"}");
        waitFor(() -> PayUtil.REWARD_ID > 0); // the tip's unpaid order, which the page is told of when WeChat returns
        Activity orders = orders(main);
        see(orders, () -> describe(orders).contains("待支付") && describe(orders).contains(orders.getString(R.string.order_price_n, "35")));
    }
}
