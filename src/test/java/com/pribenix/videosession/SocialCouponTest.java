/*
 * Follows a special coupon from the coupon list to payment: its row opens the specials, the list
 * is scrolled until the host shows, and the invitation must open the pay page.
 */
package com.pribenix.videosession;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.await;
import static com.pribenix.videosession.SocialTest.login;
import static com.pribenix.videosession.SocialTest.open;
import static com.pribenix.videosession.SocialTest.scrolled;
import static com.pribenix.videosession.SocialTest.tapRow;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In a JVM of its own: the coupon page routes without a context, i.e. through the first Application ARouter saw. */
@RunWith(RobolectricTestRunner.class)
public class SocialCouponTest {
    @Test
    public void specialCouponJoinsAnOpenSpecial() {
        Activity main = login("13800000001");
        // open first drains activities already started, so next() returns the coupon page.
        Activity coupons = open(main, "smartcinema://couponList");
        await(() -> describe(coupons).contains("明星专场体验券"));
        // tapRow only searches rows already laid out, hence the wait above.
        tapRow(coupons.findViewById(R.id.recycler_view), "明星专场体验券");
        Activity specials = next();
        RecyclerView rows = specials.findViewById(R.id.recyclerview);
        // scrolled visits every adapter position, so the host may sit on any row.
        await(() -> scrolled(specials, rows).contains("放映员阿周"));
        click(specials.findViewById(R.id.fan_square_item_invitation));
        assertEquals("PayActivity", next().getClass().getSimpleName());
    }
}
