package cn.melvono.mingzhi.motv;

import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.TicketFlow.*;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An exchange coupon makes the order free; it is paid at once and the payment result shows its film and ticket count. */
@RunWith(RobolectricTestRunner.class)
public class TicketPayResultTest {
    @Test
    public void freeOrderIsPaidAtOnceAndShowsTheResult() {
        Activity main = login("13900000043");
        redeem(main, "NEWYEAR8");
        click(main, R.id.homeTab1Container);
        Activity pay = buy(main);
        see(pay, () -> describe(pay).contains(pay.getString(R.string.money_blank_n, "0")));
        click(pay, R.id.rl_pay_ali);
        click(pay.findViewById(R.id.btn_pay));
        Activity result = next();
        see(result, () -> describe(result).contains("星际邮差") && describe(result).contains(result.getString(R.string.pay_n_ticket, "1")));
    }
}
