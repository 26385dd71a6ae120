package cn.melvono.mingzhi.motv;

import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.find;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static cn.melvono.mingzhi.motv.TicketFlow.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import cn.melvono.mingzhi.motv.pay.PayUtil;
import motv.server.MineEndpoints;
import motv.server.Router;
import motv.server.Store;

/** A home banner's sale page asks the app to pay for the featured film, to tip on a ticket and to pay a room's pack
 * fee; no wallet answers, so the orders stay unpaid in the user's orders. A tip on another's ticket is refused.
 * The banner's tap guard reads the uptime clock, which Robolectric moves only when told. */
@RunWith(RobolectricTestRunner.class)
public class TicketH5PayTest {
    @Test
    public void bannerPagePaysNativelyAndTheOrdersStayUnpaid() {
        Activity main = login("13900000044");
        Store store = server().store;
        String mine = MineEndpoints.addTickets(store, store.userByMobile("13900000044").uId, 1, 1, null); // bought elsewhere
        String others = MineEndpoints.addTickets(store, store.userByMobile("13800000001").uId, 1, 1, null);
        int room = store.array("rooms").get(0).getAsJsonObject().get("id").getAsInt();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        click(main, R.id.banner_rl_big_img);
        Activity web = next();
        WebView page = (WebView) ((ViewGroup) web.findViewById(R.id.webView)).getChildAt(0);
        waitFor(() -> String.valueOf(page.getUrl()).startsWith(store.baseUrl + "/h5/activity/"));
        bridge(page, "schybrid://SCHYUIInterface:9/webOpenNativePay?{\"skuId\":\"sku4\",\"buyNumber\":\"1\",\"payType\":\"2\"}");
        waitFor(() -> server().requests().contains("POST /pay/directPay 0"));
        bridge(page, "schybrid://SCHYUIInterface:10/webOpenNativeReward?{\"ticketNo\":\"" + others + "\",\"rewardFee\":\"5\"}");
        waitFor(() -> server().requests().contains("GET /pay/wxpay/reward/confirm " + Router.SERVICE_ERROR));
        assertEquals(-1, PayUtil.REWARD_ID); // not the user's ticket
        bridge(page, "schybrid://SCHYUIInterface:11/webOpenNativeReward?{\"ticketNo\":\"" + mine + "\",\"rewardFee\":\"5\"}");
        waitFor(() -> PayUtil.REWARD_ID > 0); // the tip's unpaid order, which the page is told of when WeChat returns
        bridge(page, "schybrid://SCHYUIInterface:12/webOpenNativePayPack?{\"activityId\":" + room + ",\"skuIds\":\"sku1\",\"packFee\":\"300\"}");
        waitFor(() -> PayUtil.PAY_PACK_ID > 0);
        Activity orders = orders(main);
        RecyclerView list = orders.findViewById(R.id.recycler_view);
        see(orders, () -> unpaid(list, orders.getString(R.string.order_price_n, "5"))); // the tip
        see(orders, () -> unpaid(list, orders.getString(R.string.order_price_n, "300"))); // the pack fee
    }

    /** An order of this price is listed as unpaid. */
    private static boolean unpaid(RecyclerView list, String price) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), price) != null && find(list.getChildAt(i), "待支付") != null) return true;
        }
        return false;
    }
}
