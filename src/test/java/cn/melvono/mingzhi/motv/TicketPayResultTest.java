package cn.melvono.mingzhi.motv;

import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.await;
import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.TicketFlow.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import cn.melvono.mingzhi.motv.mvp.MainActivity;

import com.jess.arms.utils.Nav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An exchange coupon makes the order free; it is paid at once and the payment result shows its film and ticket count;
 * a link to the result screen, without an order, goes on to play. */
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
        // a link to the result screen carries no order: its button still goes on to play
        Nav.toUri(result, "smartcinema://paySuccess");
        Activity linked = next();
        View go = linked.findViewById(R.id.btn_go_to_pay);
        await(() -> go.getVisibility() == View.VISIBLE && go.getAlpha() == 1f);
        click(go);
        assertEquals(MainActivity.class, next().getClass());
    }
}
