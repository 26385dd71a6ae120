/*
 * Buys the featured film with a coupon. The test redeems two codes, so the pay screen opens with
 * one coupon already applied and a price of 0. It then switches to the other coupon in the sheet,
 * which sets the price to 25. The order is sent with the Alipay option, and my orders must list it
 * as unpaid at that price.
 */
package cn.melvono.mingzhi.motv;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.AppHarness.tapText;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static cn.melvono.mingzhi.motv.TicketFlow.*;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Buying with a coupon, the other of two chosen in the sheet; the order holds its price and stays unpaid (no wallet answers). */
@RunWith(RobolectricTestRunner.class)
public class TicketBuyTest {
    @Test
    public void buyWithACouponThenMyOrdersShowItUnpaid() {
        // Each test uses its own phone number, so its account has no coupons left over from other
        // tests.
        Activity main = login("13900000041");
        redeem(main, "NEWYEAR8");
        redeem(main, "CUT10OFF");
        click(main, R.id.homeTab1Container);
        Activity pay = buy(main);
        // The first price shows 0 before any choice is made, because one redeemed coupon is
        // applied by default.
        see(pay, () -> describe(pay).contains(pay.getString(R.string.money_blank_n, "0")));
        click(pay, R.id.rl_choose_coupon);
        View sheet = popup().getContentView();
        tapText(sheet, "十元立减券");
        // The choice takes effect only after the sheet's OK button is pressed.
        click(sheet.findViewById(R.id.btn_ok));
        see(pay, () -> describe(pay).contains(pay.getString(R.string.money_blank_n, "25")));
        click(pay, R.id.rl_pay_ali);
        click(pay.findViewById(R.id.btn_pay));
        // The order counts as placed once directPay answers code 0, even though no wallet
        // completes it.
        waitFor(() -> server().requests().contains("POST /pay/directPay 0"));
        Activity orders = orders(main);
        see(orders, () -> describe(orders).contains("待支付") && describe(orders).contains(orders.getString(R.string.order_price_n, "25")));
    }
}
