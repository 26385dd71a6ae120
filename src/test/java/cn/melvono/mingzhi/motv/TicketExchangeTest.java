/*
 * Exchanges a coupon for its film. The test redeems a film coupon, opens it from my coupons and
 * presses buy in its popup. It then waits for a WatchFilmDialog that shows the exchange-success
 * text, and checks that my orders list the film as paid.
 */
package cn.melvono.mingzhi.motv;

import static cn.melvono.mingzhi.motv.AppHarness.tapText;
import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.find;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static cn.melvono.mingzhi.motv.TicketFlow.*;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.melvono.mingzhi.motv.widget.dialog.WatchFilmDialog;

/** A coupon is exchanged for its film at zero price: the app says so, and my orders show the order paid. */
@RunWith(RobolectricTestRunner.class)
public class TicketExchangeTest {
    @Test
    public void exchangeACouponForItsFilm() {
        Activity main = login("13900000045");
        redeem(main, "ECHOFILM");
        Activity coupons = menu(main, "我的卡券");
        tapText(coupons, "远山的回声兑换券");
        // The popup appears after the tap has been handled, so the test waits for it before
        // reading its content view.
        waitFor(() -> popup() != null);
        click(popup().getContentView().findViewById(R.id.btn_buy));
        // All three parts must hold together: the latest dialog is a WatchFilmDialog, it is still
        // showing, and its decor view contains the success text.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof WatchFilmDialog && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.coupon_exchange_success_tip)) != null);
        Activity orders = orders(main);
        // A zero-price exchange is listed as paid, not as the unpaid state the buy tests see.
        see(orders, () -> describe(orders).contains("已支付") && describe(orders).contains("远山的回声"));
    }
}
