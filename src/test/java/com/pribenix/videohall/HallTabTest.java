package com.pribenix.videohall;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.find;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.AppHarness.texts;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static com.pribenix.videohall.HallFlow.hall;
import static com.pribenix.videohall.HallFlow.page;
import static com.pribenix.videohall.HallFlow.shows;
import static com.pribenix.videohall.HallFlow.waitForView;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pribenix.videohall.mvp.ui.fragment.HallKolFragment;
import com.pribenix.videohall.mvp.ui.fragment.HallPremiereFragment;
import com.pribenix.videohall.mvp.ui.fragment.LargeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The play tab shows the user's tickets and the server's halls, each sub-tab its
 * own rooms; tapping the tab again and switching sub-tabs before the previews are ready keep it running.
 */
@RunWith(RobolectricTestRunner.class)
public class HallTabTest {

    @Test
    public void hallShowsTheServersHallsAndMyTickets() {
        FragmentActivity main = hall("13900000063");
        View tab = main.findViewById(cn.melvono.mingzhi.motv.R.id.homeTab2Container);
        click(tab);
        shows(main, "远山的回声", "星际邮差");
        RecyclerView rooms = waitForView(main, LargeFragment.class, R.id.recyclerview);
        rooms.scrollToPosition(rooms.getAdapter().getItemCount() - 1);
        shows(main, "小城之夏 影迷厅");
        page(main, 2);
        page(main, 0);
        page(main, 1);
        lists(main, HallKolFragment.class, "夜航 KOL 放映厅", "远山的回声 首映礼");
        page(main, 2);
        lists(main, HallPremiereFragment.class, "远山的回声 首映礼", "夜航 KOL 放映厅");
        click(tab);
    }

    /** A ticket whose film has no type (the ticket's schedule) shows its resolution on the card's type line, without a leading "/". */
    @Test
    public void aTicketWithoutScheduleShowsNoStraySeparator() {
        server().store.array("films").get(0).getAsJsonObject().addProperty("type", "");
        FragmentActivity main = hall("13900000163");
        shows(main, "远山的回声");
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("1080P"));
    }

    /** The sub-tab's own list shows the room and not the other one. */
    static void lists(FragmentActivity main, Class<? extends Fragment> page, String room, String other) {
        RecyclerView list = waitForView(main, page, R.id.recyclerview);
        waitFor(() -> find(list, room) != null);
        assertNull(find(list, other));
    }
}
