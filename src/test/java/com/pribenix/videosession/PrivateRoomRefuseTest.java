package com.pribenix.videosession;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static com.pribenix.videosession.RoomsHarness.enter;
import static com.pribenix.videosession.RoomsHarness.login;
import static com.pribenix.videosession.RoomsHarness.until;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.melvono.mingzhi.motv.AppHarness;
import cn.melvono.mingzhi.motv.R;

/** The owner refuses an application in the warm-up; its card goes at once and the refusal is sent once (the card's
 * countdown sends none). A class of its own: the rooms a test in PrivateRoomTest left open take the application too. */
@RunWith(RobolectricTestRunner.class)
public class PrivateRoomRefuseTest {
    @Test
    public void ownerRefusesAnApplicationWhoseCardGoesAtOnce() throws Exception {
        Activity main = login("13700000093");
        String roomId = PrivateRoomTest.made(RoomsHarness.Phone.login("13700000093"));
        Activity room = enter(main, roomId);
        until(room, () -> room.findViewById(R.id.invite).isShown());
        RoomsHarness.Phone guest = RoomsHarness.Phone.login("13700000193");
        guest.call("/activity/room/applySeat?roomId=" + roomId, true);
        until(room, () -> describe(room).contains(guest.name));
        click(room, R.id.btn_reject);
        until(room, () -> !room.findViewById(R.id.apply_join).isShown());
        AppHarness.pass(11_000);
        assertEquals("[POST /activity/room/rejectApply 0]", AppHarness.server().requests().stream()
                .filter(r -> r.startsWith("POST /activity/room/rejectApply")).collect(java.util.stream.Collectors.toList()).toString());
    }
}
