package com.pribenix.videosession;

import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.tapText;
import static cn.melvono.mingzhi.motv.AppHarness.await;
import static com.pribenix.videosession.SocialTest.login;
import static com.pribenix.videosession.SocialTest.open;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My specials list the ones I joined; tapping one opens its detail with my order. A class of its own: the row
 * opens the detail through ARouter without a context. */
@RunWith(RobolectricTestRunner.class)
public class MySpecialsTest {
    @Test
    public void tapASpecialToSeeItsDetail() {
        Activity main = login("13800000001");
        Activity list = open(main, "smartcinema://mySpecial");
        tapText(list, "放映员阿周的专场");
        Activity detail = next();
        await(() -> describe(detail).contains("C9001") && describe(detail).contains("放映员阿周的专场"));
    }
}
