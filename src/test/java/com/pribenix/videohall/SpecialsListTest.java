/*
 * Opens the KOL sub-tab of the hall, follows its "more" link to the specials list and checks that
 * the server's specials are listed. It then taps the join action and waits for the join check to
 * reach the server. The request-log mark is taken only once the list is showing, so only the join
 * tap's request can satisfy the wait.
 */
package com.pribenix.videohall;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static com.pribenix.videohall.HallFlow.hall;
import static com.pribenix.videohall.HallFlow.page;
import static com.pribenix.videohall.HallFlow.row;
import static com.pribenix.videohall.HallFlow.shows;
import static com.pribenix.videohall.HallFlow.since;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.pribenix.videohall.mvp.ui.fragment.HallKolFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The KOL hall's specials list shows the server's specials; joining one asks the server. */
@RunWith(RobolectricTestRunner.class)
public class SpecialsListTest {

    @Test
    public void specialsListFromTheKolHall() {
        FragmentActivity main = hall("13900000067");
        // Index 1 is the KOL sub-tab, the page whose row holds the "more" link.
        page(main, 1);
        click(row(main, HallKolFragment.class, R.id.more));
        Activity list = next();
        shows(list, "放映员阿周", "资深影评人");
        int mark = server().requests().size();
        click(list.findViewById(R.id.shotaction));
        // The wait passes once a join check logged with code 0 follows the mark.
        waitFor(() -> since(mark, "GET /fans/special/canJoin 0"));
    }
}
