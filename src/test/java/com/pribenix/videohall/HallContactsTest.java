package com.pribenix.videohall;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static com.pribenix.videohall.HallFlow.call;
import static com.pribenix.videohall.HallFlow.hall;
import static com.pribenix.videohall.HallFlow.row;
import static com.pribenix.videohall.HallFlow.shows;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.pribenix.videohall.mvp.ui.fragment.LargeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.melvono.mingzhi.motv.R;

/** Picking a friend to invite from the private-room contacts, which tell who is online by their heartbeat. */
@RunWith(RobolectricTestRunner.class)
public class HallContactsTest {

    // 放映员阿周 (a friend in data.json) is offline until his phone's heartbeat; then he shows online, and a tap starts a chat
    @Test
    public void anOnlineFriendIsPickedToChatWith() throws Exception {
        FragmentActivity main = hall("13800000001");
        click(row(main, LargeFragment.class, R.id.cons));
        Activity before = next();
        shows(before, "放映员阿周", "离线");
        before.finish();

        call("/fans/status/heartbeat", HallFlow.phone("13800000002"));
        click(row(main, LargeFragment.class, R.id.cons));
        Activity contacts = next();
        shows(contacts, "放映员阿周", "在线");
        click(contacts.findViewById(R.id.tv_friend_add));
        assertEquals(server().store.userByMobile("13800000002").uId, next().getIntent().getStringExtra("targetId"));
    }
}
