package com.pribenix.videohall;

import static cn.melvono.mingzhi.motv.AppHarness.next;
import static com.pribenix.videohall.HallFlow.hall;
import static com.pribenix.videohall.HallFlow.shows;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 68: a ticket's viewing log lists what the server recorded for the user's tickets. */
@RunWith(RobolectricTestRunner.class)
public class TicketLogTest {

    @Test
    public void ticketLogListsWhatTheServerRecorded() {
        FragmentActivity main = hall("13900000068");
        ARouter.getInstance().build("/videohall/TicketLogActivity").navigation(main);
        shows(next(), "星际邮差", "远山的回声");
    }
}
