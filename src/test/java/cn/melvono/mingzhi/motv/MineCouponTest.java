package cn.melvono.mingzhi.motv;

import static cn.melvono.mingzhi.motv.AppHarness.type;
import static cn.melvono.mingzhi.motv.AppHarness.tapText;
import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static cn.melvono.mingzhi.motv.MineFlow.login;
import static cn.melvono.mingzhi.motv.MineFlow.me;
import static cn.melvono.mingzhi.motv.MineFlow.menu;
import static cn.melvono.mingzhi.motv.MineFlow.see;
import static cn.melvono.mingzhi.motv.MineFlow.toast;
import static cn.melvono.mingzhi.motv.TicketFlow.popup;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A redeem code gives a coupon that my coupons then list, with the films it fits; tapping a film exchanges
 * the coupon for its ticket, which my tickets then hold; a used code is refused. */
@RunWith(RobolectricTestRunner.class)
public class MineCouponTest {

    @Test
    public void redeemACodeThenSeeTheCouponAndTheFilmsItFits() {
        Activity main = me(login(null, "13900000052"));
        waitFor(redeem(main)::isFinishing);
        Activity coupons = menu(main, "我的卡券");
        tapText(coupons, "科幻片专享券");
        Activity films = next();
        tapText(films, "星际邮差");
        waitFor(() -> popup() != null && popup().isShowing());
        click(popup().getContentView().findViewById(R.id.btn_buy));
        waitFor(films::isFinishing);
        see(menu(main, "我的影票"), "星际邮差");
        redeem(main);
        waitFor(() -> "该兑换码已被使用".equals(toast()));
    }

    private static Activity redeem(Activity main) {
        Activity cdkey = menu(main, "兑换码");
        type(cdkey, R.id.et_cdkey, "FILM0004");
        click(cdkey, R.id.bt_submit);
        return cdkey;
    }
}
