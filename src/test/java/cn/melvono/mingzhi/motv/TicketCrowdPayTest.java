package cn.melvono.mingzhi.motv;

import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.TicketFlow.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import cn.melvono.mingzhi.motv.mvp.ui.activity.PayCrowdFinishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A KOL special's crowd from the play tab, with an exchange coupon: it costs nothing, so it is paid at once and the crowd's result shows. */
@RunWith(RobolectricTestRunner.class)
public class TicketCrowdPayTest {
    @Test
    public void joinASpecialsCrowdWithAnExchangeCoupon() {
        Activity main = login("13900000042");
        redeem(main, "NEWYEAR8");
        Activity pay = crowd(main);
        see(pay, () -> describe(pay).contains("《夜航》专场") && describe(pay).contains(pay.getString(R.string.money_blank_n, "0")));
        click(pay, R.id.rl_pay_ali);
        click(pay.findViewById(R.id.btn_pay));
        Activity done = next();
        assertEquals(PayCrowdFinishActivity.class, done.getClass());
        see(done, () -> describe(done).contains("新年观影券") && describe(done).contains("¥0"));
    }
}
