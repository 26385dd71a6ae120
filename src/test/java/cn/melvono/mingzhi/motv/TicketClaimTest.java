/*
 * Claims the free ticket in the festival row of the ticket home, waits for the server to log a
 * successful claim, and opens the ticket folder to find the film.
 */
package cn.melvono.mingzhi.motv;

import static cn.melvono.mingzhi.motv.AppHarness.tapText;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.TicketFlow.*;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The festival row's free ticket is claimed, and the ticket folder then lists its film. */
@RunWith(RobolectricTestRunner.class)
public class TicketClaimTest {
    @Test
    public void claimAFreeTicketThenTheFolderListsIt() {
        Activity main = login("13900000036");
        // Row 2 is the festival row; scrollTo waits for it to exist and lays it out so its text
        // can be tapped.
        scrollTo(main, 2);
        tapText(main, main.getString(R.string.city_film_tv));
        // The claim must answer code 0 before the folder is opened, or the folder could load
        // without the ticket.
        see(main, () -> server().requests().contains("POST /ticket/specialActivityAccept 0"));
        Activity folder = menu(main, "我的影票");
        see(folder, () -> describe(folder).contains("夜航"));
    }
}
