/*
 * Signs in a user holding tickets for films 1 and 4, swipes the play tab to its KOL page and taps
 * the more control on that page's row. The screen it opens must show 夜航 导演专场.
 */
package com.pribenix.videohall;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.next;
import static com.pribenix.videohall.HallFlow.hall;
import static com.pribenix.videohall.HallFlow.page;
import static com.pribenix.videohall.HallFlow.row;
import static com.pribenix.videohall.HallFlow.shows;

import androidx.fragment.app.FragmentActivity;

import com.pribenix.videohall.mvp.ui.fragment.HallKolFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The KOL hall's past screenings open the list of what the server holds as finished. */
@RunWith(RobolectricTestRunner.class)
public class CompletedScreeningsTest {

    @Test
    public void completedScreeningsFromTheKolHall() {
        FragmentActivity main = hall("13900000066");
        page(main, 1);
        // row scrolls the KOL list until hor_more exists, so the tap waits for the page's data to
        // load.
        click(row(main, HallKolFragment.class, R.id.hor_more));
        shows(next(), "夜航 导演专场");
    }
}
