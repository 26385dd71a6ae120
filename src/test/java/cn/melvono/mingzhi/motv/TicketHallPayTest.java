/*
 * Opens the pay screen through RouterActivity deep links carrying a hall and a SKU. An unknown
 * hall id must give the "hall missing" toast. A known hall must show the hall's name, its film and
 * a price of 24.9, and paying with Alipay must log a successful hallPay. My orders must then list
 * the film as unpaid. link() runs the router activity through setup and returns whatever it
 * started.
 */
package cn.melvono.mingzhi.motv;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static cn.melvono.mingzhi.motv.TicketFlow.login;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.melvono.mingzhi.motv.mvp.ui.activity.RouterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.melvono.mingzhi.motv.mvp.ui.activity.PayActivity;

/** A hall's pay (a link to the pay page with the hall): the hall's film and price, the order it places (unpaid: no wallet answers); an unknown hall. */
@RunWith(RobolectricTestRunner.class)
public class TicketHallPayTest {

    @Test
    public void aHallsPayShowsItsFilmAndPlacesTheOrder() {
        Activity main = login("13900000142");
        // Hall 9 is not in the store, so the router's screen reports that the hall does not exist.
        Activity unknown = link("smartcinema://pay?hallId=9&skuId=sku3");
        waitFor(() -> "影厅不存在".equals(MineFlow.toast()), () -> describe(unknown));
        // The first screen is closed so the next link's result is not confused with it.
        unknown.finish();

        Activity pay = link("smartcinema://pay?hallId=1&skuId=sku3");
        assertEquals(PayActivity.class, pay.getClass());
        // The two title views hold different things, the hall's name and the film's name, and both
        // must match along with the price.
        waitFor(() -> text(pay, R.id.activity_pay_hallTitle).equals("星河影厅") && text(pay, R.id.activity_pay_hall_title).equals("小城之夏")
                && describe(pay).contains(pay.getString(R.string.money_blank_n, "24.9")), () -> describe(pay));
        click(pay.findViewById(R.id.rl_pay_ali));
        click(pay.findViewById(R.id.btn_pay));
        // The order counts as placed once hallPay answers code 0; no wallet completes it.
        waitFor(() -> server().requests().contains("POST /activity/crowd/hallPay 0"), () -> describe(pay));
        pay.finish();
        // Orders are reached from the main screen's menu, which is why the pay screen was closed
        // first.
        Activity orders = TicketFlow.orders(main);
        waitFor(() -> describe(orders).contains("小城之夏") && describe(orders).contains("待支付"), () -> describe(orders));
    }

    /**
     * setup() runs the router through its lifecycle, and next() returns the activity it started,
     * which may be a different class from the one the link names.
     */
    private static Activity link(String uri) {
        Robolectric.buildActivity(RouterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup();
        return next();
    }

    /**
     * Reads a view's text through the harness, and fails with a missing view if the id is not on
     * that screen.
     */
    private static String text(Activity a, int id) {
        return AppHarness.read(a.findViewById(id));
    }
}
