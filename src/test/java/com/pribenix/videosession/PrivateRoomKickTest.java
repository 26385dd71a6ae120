package com.pribenix.videosession;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static com.pribenix.videosession.RoomsHarness.enter;
import static com.pribenix.videosession.RoomsHarness.login;
import static com.pribenix.videosession.RoomsHarness.confirm;
import static com.pribenix.videosession.RoomsHarness.until;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.melvono.mingzhi.motv.R;

/** Managing people in a private room (jobs 91, 99): the owner moves a guest out, who can no longer come in. */
@RunWith(RobolectricTestRunner.class)
public class PrivateRoomKickTest {

    @Test
    public void ownerMovesAGuestOutWhoCannotEnterAgain() throws Exception {
        Activity main = login("13700000099");
        String roomId = PrivateRoomTest.create(main).getIntent().getStringExtra("roomId");
        RoomsHarness.Phone guest = RoomsHarness.Phone.login("13700000199");
        guest.call("/activity/room/applySeat?roomId=" + roomId, true);
        Activity room = enter(main, roomId);
        until(room, () -> describe(room).contains(guest.name));
        click(room, R.id.btn_accept);
        Activity again = enter(main, roomId);
        until(again, () -> again.findViewById(R.id.right).findViewById(R.id.kickout).isShown());
        click(again.findViewById(R.id.right).findViewById(R.id.kickout));
        confirm(again.getString(R.string.user_option_kick_out_tip), com.pribenix.baseui.R.id.tv_right);
        until(again, () -> guest.call("/activity/room/access?roomId=" + roomId, true).contains("你已被移出该房间"));
    }
}
