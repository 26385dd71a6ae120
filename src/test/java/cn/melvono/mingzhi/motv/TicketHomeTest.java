/*
 * Signs in through TicketFlow against the harness's fake server and checks what the ticket home
 * renders from the server's store: the first film's title, one indicator dot per banner, a later
 * film with its director after scrolling, and a like count shown in ten-thousands.
 */
package cn.melvono.mingzhi.motv;

import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.TicketFlow.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A signed-in user sees the server's films on the ticket home. */
@RunWith(RobolectricTestRunner.class)
public class TicketHomeTest {
    @Test
    public void homeShowsTheServersFilms() {
        Activity main = login("13900000035");
        see(main, () -> describe(main).contains("星际邮差"));
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.sc_top_indicator)).getChildCount()); // a dot for each of the two banners
        scrollTo(main, 3);
        see(main, () -> describe(main).contains("远山的回声") && describe(main).contains("导演:陈一"));
    }

    @Test
    public void aLikeCountJustUnderTwentyThousandShowsTwoTenThousands() {
        // Set before login so the home sees the changed count when it first loads; 19500 / 10000 =
        // 1.95, shown to one decimal as "2.0w".
        server().store.obj("ticket").getAsJsonObject("likes").addProperty("4", 19500);
        Activity main = login("13900000350");
        see(main, () -> describe(main).contains("2.0w人想看"));
    }
}
