package com.pribenix.videohall;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.AppHarness.tapText;
import static com.pribenix.videohall.HallFlow.call;
import static com.pribenix.videohall.HallFlow.hall;
import static com.pribenix.videohall.HallFlow.row;
import static com.pribenix.videohall.HallFlow.shows;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.pribenix.videohall.mvp.ui.fragment.LargeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The large hall's address book opens the private-room contacts: the user's friends, and who was in a private room with them. */
@RunWith(RobolectricTestRunner.class)
public class HallPrivateRoomTest {

    @Test
    public void contactsShowFriendsAndRecentCoViewers() throws Exception {
        FragmentActivity main = hall("13800000001");
        // 放映员阿周, a friend in data.json, opens a private room of 夜航 on his phone and invites the user, who enters it
        String zhou = HallFlow.phone("13800000002");
        int room = call("/activity/room/createHallRoom?type=5&filmId=2", zhou).getAsJsonObject("data").get("roomId").getAsInt();
        call("/activity/room/sendInvite?roomId=" + room + "&userId=" + server().store.userByMobile("13800000001").uId, zhou);
        call("/activity/room/access?roomId=" + room);

        click(row(main, LargeFragment.class, R.id.cons));
        Activity contacts = next();
        shows(contacts, "放映员阿周", "账号ID");
        tapText(contacts, "最近观影");
        shows(contacts, "一起看过《夜航》");
    }
}
