package com.pribenix.videosession;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static com.pribenix.videosession.RoomsHarness.enter;
import static com.pribenix.videosession.RoomsHarness.go;
import static com.pribenix.videosession.RoomsHarness.login;
import static com.pribenix.videosession.RoomsHarness.onScreen;
import static com.pribenix.videosession.RoomsHarness.tapOnScreen;
import static com.pribenix.videosession.RoomsHarness.until;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.pribenix.videosession.scene.RoomCreateController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.melvono.mingzhi.motv.R;

/** A private room for a film (issue 11's done criterion): created, an applicant accepted and listed, its chat kept. */
@RunWith(RobolectricTestRunner.class)
public class PrivateRoomTest {

    // ---- jobs 95, 91 (the done criterion): a private room for a film, an applicant accepted, the room's chat
    @Test
    public void privateRoomForAFilmTakesAnAcceptedGuestAndKeepsItsChat() throws Exception {
        Activity main = login("13700000091");
        String roomId = create(main).getIntent().getStringExtra("roomId");

        RoomsHarness.Phone guest = RoomsHarness.Phone.login("13700000191");
        guest.call("/activity/room/applySeat?roomId=" + roomId, true);
        Activity room = enter(main, roomId);
        until(room, () -> describe(room).contains(guest.name));
        click(room, R.id.btn_accept);
        until(room, () -> guest.call("/activity/room/getWarmUpInfo?roomId=" + roomId, false).contains(guest.name));
        Activity again = enter(main, roomId);
        until(again, () -> describe(again).contains(guest.name));

        EditText input = room.findViewById(R.id.input);
        input.setText("今晚一起看");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        until(room, () -> guest.call("/activity/room/getChatContent?roomId=" + roomId, false).contains("今晚一起看"));
    }

    /** From the film page's "create a room" (type 2): pick a film, agree, create; returns the room it opens. */
    static Activity create(Activity main) throws Exception {
        new RoomCreateController(main, 2, 0).createRoom(true);
        Activity create = go(main);
        waitFor(() -> ((TextView) create.findViewById(R.id.tv_num)).getText().length() > 0);
        click(create, R.id.ll_add_film);
        tapOnScreen("夜航");
        click(onScreen(R.id.btn_ok));
        click(create, R.id.cb_agree);
        click(create, R.id.btn_create);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        return go(create);
    }
}
