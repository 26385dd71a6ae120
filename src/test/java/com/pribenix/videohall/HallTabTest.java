package com.pribenix.videohall;

import static com.pribenix.videohall.HallFlow.hall;
import static com.pribenix.videohall.HallFlow.page;
import static com.pribenix.videohall.HallFlow.shows;
import static com.pribenix.videohall.HallFlow.waitForView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pribenix.videohall.mvp.ui.fragment.LargeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 63: with the config switch on, the play tab shows the user's tickets and the server's halls (large hall, KOL, premiere). */
@RunWith(RobolectricTestRunner.class)
public class HallTabTest {

    @Test
    public void hallShowsTheServersHallsAndMyTickets() {
        FragmentActivity main = hall("13900000063");
        shows(main, "远山的回声", "星际邮差");
        RecyclerView rooms = waitForView(main, LargeFragment.class, R.id.recyclerview);
        rooms.scrollToPosition(rooms.getAdapter().getItemCount() - 1);
        shows(main, "小城之夏 影迷厅");
        page(main, 1);
        shows(main, "夜航 KOL 放映厅");
        page(main, 2);
        shows(main, "远山的回声 首映礼");
    }
}
