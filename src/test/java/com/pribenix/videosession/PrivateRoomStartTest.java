package com.pribenix.videosession;

import static com.pribenix.videosession.RoomsHarness.enter;
import static com.pribenix.videosession.RoomsHarness.go;
import static com.pribenix.videosession.RoomsHarness.login;
import static com.pribenix.videosession.RoomsHarness.until;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.pribenix.videosession.mvp.ui.activity.scene_private.PrivatePlayLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A guest in a private room's warm-up, a class of its own as the room opens the live room without a context. */
@RunWith(RobolectricTestRunner.class)
public class PrivateRoomStartTest {

    @Test
    public void theGuestIsTakenToTheLiveRoomWhenTheOwnerStarts() throws Exception {
        Activity main = login("13700000093");
        RoomsHarness.Phone owner = RoomsHarness.Phone.login("13700000193");
        RoomsHarness.holdTickets("13700000193", 2, 2);
        String roomId = PrivateRoomTest.guestIn(owner);
        Activity room = enter(main, roomId);
        until(room, () -> owner.chat(roomId).contains("\"msgType\":1")); // the guest's welcome: it is in the room's chat
        owner.call("/activity/room/updatePlayStatus?roomId=" + roomId + "&type=0", true);
        assertEquals(PrivatePlayLiveActivity.class, go(room).getClass());
    }
}
