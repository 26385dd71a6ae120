package com.pribenix.videosession;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.find;
import static com.pribenix.videosession.RoomsHarness.confirm;
import static com.pribenix.videosession.RoomsHarness.login;
import static com.pribenix.videosession.RoomsHarness.until;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.melvono.mingzhi.motv.R;

/** The people of a new private room. Its own class: the room is created once a JVM (ARouter keeps the first context). */
@RunWith(RobolectricTestRunner.class)
public class PrivateNewRoomPeopleTest {

    // the owner's people list shows the invited guest with a friend button; the owner removes the guest, who can't come back
    @Test
    public void theOwnerSeesTheGuestInThePeopleListAndRemovesThem() throws Exception {
        Activity room = PrivateNewRoomTest.create(login("13700000099"));
        String roomId = room.getIntent().getStringExtra("roomId");
        RoomsHarness.Phone guest = RoomsHarness.Phone.login("13700000199");
        guest.call("/fans/status/heartbeat", true);
        PrivateNewRoomChatTest.invite(room, guest.name);
        until(room, () -> guest.call("/activity/room/access?roomId=" + roomId, true).contains("\"access\":1"));
        click(PrivateNewRoomChatTest.shown(R.id.iv_fold)); // the invite sheet, then the people sheet, folded away
        click(PrivateNewRoomChatTest.shown(R.id.iv_fold));
        click(room, R.id.tv_user_number);
        until(room, () -> {
            try {
                return find(RoomsHarness.rootViews().get(0), guest.name) != null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        TextView status = (TextView) PrivateNewRoomChatTest.shown(R.id.online_status);
        until(room, () -> status.getText().length() > 0);
        click(PrivateNewRoomChatTest.shown(R.id.iv_delete));
        confirm(room.getString(R.string.user_option_kick_out_tip), com.pribenix.baseui.R.id.tv_right);
        until(room, () -> guest.call("/activity/room/access?roomId=" + roomId, true).contains("你已被移出该房间"));
    }
}
