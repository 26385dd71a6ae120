package com.pribenix.videosession;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static com.pribenix.videosession.RoomsHarness.enter;
import static com.pribenix.videosession.RoomsHarness.login;
import static com.pribenix.videosession.RoomsHarness.confirm;
import static com.pribenix.videosession.RoomsHarness.until;

import android.app.Activity;

import com.jess.arms.utils.BaseLoginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.melvono.mingzhi.motv.R;

/** Managing people in a private room: the owner moves a guest out, who can no longer come in; a guest moved out leaves. */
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

    // ---- A guest the owner moves out is told so and leaves the room (its name has JUnit run it after the test above,
    // whose room opens without a context: ARouter's context is the first test's)
    @Test
    public void theGuestMovedOutLeavesTheRoom() throws Exception {
        Activity main = login("13700000098");
        RoomsHarness.Phone owner = RoomsHarness.Phone.login("13700000198");
        String roomId = PrivateRoomTest.guestIn(owner);
        Activity room = enter(main, roomId);
        until(room, () -> owner.chat(roomId).contains("\"msgType\":1")); // the guest's welcome: it is in the room's chat
        owner.call("/activity/room/kickRoom?roomId=" + roomId + "&targetId=" + BaseLoginUtil.getUserId(), true);
        confirm(room.getString(R.string.room_kickout, "夜航"), com.pribenix.baseui.R.id.tv_right);
        until(room, room::isFinishing);
    }
}
