package com.pribenix.videosession;

import static cn.melvono.mingzhi.motv.AppHarness.await;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.pass;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static com.pribenix.videosession.SocialTest.login;
import static com.pribenix.videosession.SocialTest.open;
import static com.pribenix.videosession.SocialTest.tapRow;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** In a JVM of its own, as SocialCouponTest: the coupon's open special has a day (86400 s) to run. */
@RunWith(RobolectricTestRunner.class)
public class SocialCouponCountdownTest {
    @Test
    public void theCouponsSpecialsStayWhileTheirDayRuns() {
        Activity main = login("13800000001");
        Activity coupons = open(main, "smartcinema://couponList");
        await(() -> describe(coupons).contains("明星专场体验券"));
        tapRow(coupons.findViewById(R.id.recycler_view), "明星专场体验券");
        Activity specials = next();
        await(() -> describe(specials).contains("放映员阿周"));
        String load = "GET /fans/special/getShotsByCoupon 0";
        int loads = Collections.frequency(server().requests(), load);
        pass(90_000); // a minute and a half of the day: its countdown has not run out
        long settled = System.currentTimeMillis() + 2000;
        await(() -> System.currentTimeMillis() > settled); // time for a reload to reach the server
        assertEquals(loads, Collections.frequency(server().requests(), load));
    }
}
