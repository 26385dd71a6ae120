package com.pribenix.videosession;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static com.pribenix.videosession.RoomsHarness.enter;
import static com.pribenix.videosession.RoomsHarness.go;
import static com.pribenix.videosession.RoomsHarness.login;
import static com.pribenix.videosession.RoomsHarness.onScreen;
import static com.pribenix.videosession.RoomsHarness.tapOnScreen;
import static com.pribenix.videosession.RoomsHarness.confirm;
import static com.pribenix.videosession.RoomsHarness.say;
import static com.pribenix.videosession.RoomsHarness.see;
import static com.pribenix.videosession.RoomsHarness.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.pribenix.videosession.scene.RoomCreateController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.melvono.mingzhi.motv.R;

/** A private room for a film: created, an applicant accepted and listed, its chat kept. */
@RunWith(RobolectricTestRunner.class)
public class PrivateRoomTest {

    // ---- A private room for a film its owner holds two tickets of; an applicant accepted, the room's chat
    // both ways, and the start takes the owner's two tickets
    @Test
    public void privateRoomTakesAnAcceptedGuestCarriesItsChatAndItsStartTakesTwoTickets() throws Exception {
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

        guest.say(roomId, "我到了");
        see(again, "我到了");
        say(again, "今晚一起看");
        until(again, () -> guest.chat(roomId).contains("今晚一起看"));

        TextView start = again.findViewById(R.id.titlebuy);
        until(again, () -> start.isEnabled() && start.getText().toString().equals(again.getString(R.string.playshow_start_play)));
        click(start);
        confirm("开始放映将消耗2张票哦！", com.pribenix.baseui.R.id.tv_right);
        go(again);
        // the owner's tickets of the film, as the server counts them for the owner signed in again
        String left = RoomsHarness.Phone.login("13700000091").call("/ticket/getTicketNumBySpu?spuId=2", false);
        assertEquals("{\"code\":0,\"msg\":\"success\",\"data\":{\"count\":0}}", left);
    }

    // ---- The owner opens the invite dialog, sees a friend in its list and invites them; the server lets the friend in
    @Test
    public void theOwnerInvitesAFriendFromTheInviteDialog() throws Exception {
        Activity main = login("13800000001");
        // the room made as the create form makes it (its path is the test above): a private room of 夜航
        String made = RoomsHarness.Phone.login("13800000001").call("/activity/room/createHallRoom?type=2&filmId=2", true);
        String roomId = com.google.gson.JsonParser.parseString(made).getAsJsonObject().getAsJsonObject("data").get("roomId").getAsString();
        RoomsHarness.Phone friend = RoomsHarness.Phone.login("13800000002");
        String access = "/activity/room/access?roomId=" + roomId;
        assertTrue(friend.call(access, true).contains("私人影厅仅限受邀好友进入"));

        Activity room = enter(main, roomId);
        until(room, () -> room.findViewById(R.id.invite).isShown());
        click(room, R.id.invite);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View list = dialog.findViewById(R.id.dialog_invite_rv);
        until(room, () -> cn.melvono.mingzhi.motv.AppHarness.find(list, friend.name) != null);
        View row = (View) cn.melvono.mingzhi.motv.AppHarness.find(list, friend.name).getParent().getParent();
        View box = cn.melvono.mingzhi.motv.AppHarness.find(row, room.getString(R.string.invite_no_selector));
        box.setPressed(true); // a finger on the box: the list sends an invite only for a pressed box
        click(box);
        until(room, () -> friend.call(access, true).contains("\"code\":0")
                && cn.melvono.mingzhi.motv.AppHarness.find(row, room.getString(R.string.invite_selector)) != null);
    }

    // ---- The owner, staying in the room, sees a second phone's application come in and, accepted, the guest in the room
    // (its name has JUnit run it after the first test, whose room opens without a context: ARouter's context is the first test's)
    @Test
    public void ownerSeesAnApplicationComeInAndLetsTheGuestIn() throws Exception {
        Activity main = login("13700000092");
        String roomId = made(RoomsHarness.Phone.login("13700000092"));
        Activity room = enter(main, roomId);
        until(room, () -> room.findViewById(R.id.invite).isShown());
        RoomsHarness.Phone guest = RoomsHarness.Phone.login("13700000192");
        guest.call("/activity/room/applySeat?roomId=" + roomId, true);
        until(room, () -> describe(room).contains(guest.name));
        click(room, R.id.btn_accept);
        until(room, () -> cn.melvono.mingzhi.motv.AppHarness.find(room.findViewById(R.id.right), guest.name) != null);
    }

    // ---- Two applications wait when the owner comes in; their cards come one at a time, the next once the first is refused
    @Test
    public void applicationsWaitingOnEntryComeOneAtATime() throws Exception {
        Activity main = login("13700000097");
        String roomId = made(RoomsHarness.Phone.login("13700000097"));
        RoomsHarness.Phone first = RoomsHarness.Phone.login("13700000197"), second = RoomsHarness.Phone.login("13700000297");
        first.call("/activity/room/applySeat?roomId=" + roomId, true);
        second.call("/activity/room/applySeat?roomId=" + roomId, true);
        Activity room = enter(main, roomId);
        until(room, () -> describe(room).contains(first.name) && !describe(room).contains(second.name));
        click(room, R.id.btn_reject);
        until(room, () -> describe(room).contains(second.name) && !describe(room).contains(first.name));
    }

    /** A private room of 夜航 the phone's user made, as the create form makes it (its path is the first test); returns its id. */
    static String made(RoomsHarness.Phone owner) {
        String made = owner.call("/activity/room/createHallRoom?type=2&filmId=2", true);
        return com.google.gson.JsonParser.parseString(made).getAsJsonObject().getAsJsonObject("data").get("roomId").getAsString();
    }

    /** A private room of 夜航 the other phone made, with the signed-in user invited; returns its id. */
    static String guestIn(RoomsHarness.Phone owner) {
        String roomId = made(owner);
        owner.call("/activity/room/sendInvite?roomId=" + roomId + "&targetId=" + com.jess.arms.utils.BaseLoginUtil.getUserId(), true);
        return roomId;
    }

    /** From the film page's "create a room" (type 2): pick 夜航 (two tickets of it held), agree, create; returns the room it opens. */
    static Activity create(Activity main) throws Exception {
        Activity create = fill(main, 2);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        return go(create);
    }

    /** The create form, with that many tickets of 夜航 held: picks 夜航, agrees and taps create; returns the form. */
    static Activity fill(Activity main, int held) throws Exception {
        holdMine(held);
        new RoomCreateController(main, 2, 0).createRoom(true);
        Activity create = go(main);
        waitFor(() -> ((TextView) create.findViewById(R.id.tv_num)).getText().length() > 0);
        click(create, R.id.ll_add_film);
        tapOnScreen("夜航");
        click(onScreen(R.id.btn_ok));
        click(create, R.id.cb_agree);
        click(create, R.id.btn_create);
        return create;
    }

    /** Tickets of 夜航 the signed-in user bought elsewhere in the app. */
    static void holdMine(int count) {
        motv.server.StandInServer server = cn.melvono.mingzhi.motv.AppHarness.server();
        motv.server.MineEndpoints.addTickets(server.store, com.jess.arms.utils.BaseLoginUtil.getUserId(), 2, count, null);
    }
}
