/*
 * Opens the all-times list from the ticket home banner's more button and collects the text of each
 * row by scrolling to it. A RecyclerView lays out only the rows near its visible window, so one
 * describe call would not see them all. The final check looks for two named screenings anywhere in
 * the gathered text.
 */
package cn.melvono.mingzhi.motv;

import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.idle;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static cn.melvono.mingzhi.motv.TicketFlow.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the ticket home's banner, every room's screening time, past and coming. */
@RunWith(RobolectricTestRunner.class)
public class TicketRoomTimesTest {
    @Test
    public void allRoomTimes() {
        Activity main = login("13900000038");
        see(main, () -> describe(main).contains("星际邮差"));
        click(main, R.id.sc_top_more);
        Activity times = next();
        RecyclerView list = times.findViewById(R.id.times_recyclerview);
        // Waits for the list to fill from the server; six rows is the least the test expects
        // before walking them.
        waitFor(() -> list.getAdapter().getItemCount() >= 6);
        StringBuilder seen = new StringBuilder();
        // Scrolling to row i and then idling the main looper lays that row out so describe(times)
        // can read it; the joined text becomes the failure message, so a failure shows everything
        // seen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            seen.append(describe(times));
        }
        assertTrue(seen.toString(), seen.indexOf("夜航 导演专场") >= 0 && seen.indexOf("远山的回声 首映礼") >= 0);
    }
}
