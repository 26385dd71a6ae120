/*
 * Creates a private room as its owner, while a second account applies for a seat through the
 * server. The owner accepts on screen and waits until the server lists the guest. The room is then
 * entered again, so that its start button is loaded with the guest present. Starting asks the
 * owner to confirm a ticket cost. Both the screen that follows and a fresh entry of the room are
 * the live play activity.
 */
package com.pribenix.videosession;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static com.pribenix.videosession.RoomsHarness.enter;
import static com.pribenix.videosession.RoomsHarness.go;
import static com.pribenix.videosession.RoomsHarness.login;
import static com.pribenix.videosession.RoomsHarness.confirm;
import static com.pribenix.videosession.RoomsHarness.until;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.pribenix.videosession.mvp.ui.activity.scene_private.PrivatePlayLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.melvono.mingzhi.motv.R;

/** Watching in a private room: the owner starts the film; the room, entered again, is playing. */
@RunWith(RobolectricTestRunner.class)
public class PrivateRoomPlayTest {

    @Test
    public void ownerStartsTheFilmAndTheRoomPlaysIt() throws Exception {
        Activity main = login("13700000092");
        String roomId = PrivateRoomTest.create(main).getIntent().getStringExtra("roomId");
        RoomsHarness.Phone guest = RoomsHarness.Phone.login("13700000192");
        guest.call("/activity/room/applySeat?roomId=" + roomId, true);
        Activity room = enter(main, roomId);
        // The application has arrived once the guest's name appears in the room.
        until(room, () -> describe(room).contains(guest.name));
        click(room, R.id.btn_accept);
        // Waits until the server's warm-up info lists the guest, so the acceptance is stored
        // before the room is entered again.
        until(room, () -> guest.call("/activity/room/getWarmUpInfo?roomId=" + roomId, false).contains(guest.name));
        Activity again = enter(main, roomId);
        // the owner's start (not the guest's reminder) once the room's data, with its guest, is in
        TextView play = again.findViewById(R.id.titlebuy);
        until(again, () -> play.isEnabled() && play.getText().toString().equals(again.getString(R.string.playshow_start_play)));
        click(play);
        // The dialog's text must match exactly, and its right button accepts the cost.
        confirm("开始放映将消耗2张票哦！", com.pribenix.baseui.R.id.tv_right);
        assertEquals(PrivatePlayLiveActivity.class, go(again).getClass());
        // A fresh entry from main also lands in live play, so the playing state is held by the
        // server and not just by this screen.
        assertEquals(PrivatePlayLiveActivity.class, enter(main, roomId).getClass());
    }
}
