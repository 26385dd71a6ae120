package com.pribenix.videosession;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.find;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.AppHarness.pass;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static com.pribenix.videosession.RoomsHarness.confirm;
import static com.pribenix.videosession.RoomsHarness.enter;
import static com.pribenix.videosession.RoomsHarness.go;
import static com.pribenix.videosession.RoomsHarness.onScreen;
import static com.pribenix.videosession.RoomsHarness.text;
import static com.pribenix.videosession.RoomsHarness.login;
import static com.pribenix.videosession.RoomsHarness.say;
import static com.pribenix.videosession.RoomsHarness.see;
import static com.pribenix.videosession.RoomsHarness.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.widget.ImageView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pribenix.baseplayer.player.SVideoView;
import com.pribenix.videosession.mvp.BaseLivePlayActivity;
import com.pribenix.videosession.mvp.ui.activity.PremiereVideoLiveActivity;
import com.pribenix.videosession.mvp.ui.activity.SpecialVideoLiveActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_premiere.PremiereAfterLiveActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_premiere.PremiereBeforeLiveActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_premiere.PremierePlayLiveActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_special.SpecialAfterLiveActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_special.SpecialBeforeLiveActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_special.SpecialPlayLiveActivity;
import com.pribenix.videosession.view.KOLFriendDialog;
import com.pribenix.videosession.view.VerUserDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import androidx.recyclerview.widget.RecyclerView;

import java.net.URL;
import java.util.Collections;

import com.google.gson.JsonObject;
import motv.server.CommunityEndpoints;
import motv.server.RoomEndpoints;

import cn.melvono.mingzhi.motv.R;

/** Screening rooms (replays in their own classes), each from the app's start through the room routing, to what the room shows or plays. */
@RunWith(RobolectricTestRunner.class)
public class RoomsTest {

    static final String START_TIME = "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}";

    // ---- The warm-up counts down to the premiere within the hour and carries the room's chat both ways
    @Test
    public void premiereWarmUpCountsDownAndCarriesTheChat() throws Exception {
        Activity room = enter(login("13700000080"), "200");
        assertEquals(PremiereBeforeLiveActivity.class, room.getClass());
        until(room, () -> text(room, R.id.tv_count_down_tip).equals(room.getString(R.string.premiere_count_dowm)));
        assertEquals("00", text(room, R.id.hours));
        assertTrue(text(room, R.id.minutes), text(room, R.id.minutes).matches("[0-5]\\d"));
        assertTrue(text(room, R.id.summary), text(room, R.id.summary).matches(START_TIME));

        RoomsHarness.Phone fan = RoomsHarness.Phone.login("13700000180");
        fan.say("200", "大家好");
        see(room, "大家好");
        say(room, "");
        say(room, "我也到了");
        until(room, () -> fan.chat("200").contains("我也到了"));
        assertFalse(fan.chat("200").contains("\"content\":\"\""));
    }

    // ---- The live premiere plays the room's stream
    @Test
    public void premiereLiveRoomPlaysTheRoomsStream() {
        Activity room = enter(login("13700000081"), "201");
        assertEquals(PremierePlayLiveActivity.class, room.getClass());
        plays(room);
    }

    // ---- The celebration after the film shows the film, its start and the host among the guests
    @Test
    public void premiereCelebrationShowsTheFilmAndItsHost() {
        Activity room = enter(login("13700000082"), "202");
        assertEquals(PremiereAfterLiveActivity.class, room.getClass());
        until(room, () -> describe(room).contains("放映员阿周") && text(room, R.id.summary).matches(START_TIME));
        assertEquals(room.getString(R.string.playshow_play_complete), cn.melvono.mingzhi.motv.AppHarness.read(room.findViewById(R.id.titlebuy)));
    }

    // ---- A viewer ends the celebration, takes a selfie for the magic-face photo and sees the merged photo
    @Test
    @Config(shadows = {PhotoDevice.Lens.class, PhotoDevice.Faces.class})
    public void premiereEndsWithAMagicFacePhoto() throws Exception {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Activity room = enter(login("13700000182"), "202");
        until(room, () -> room.findViewById(R.id.titlebuy).isShown());
        String ask = room.getString(R.string.pa_end_confirm_content), end = "POST /activity/studio/closeChampagne 0";
        int ends = Collections.frequency(server().requests(), end), made = RoomEndpoints.faceTasks(server()).size();
        click(room.findViewById(R.id.titlebuy));
        confirm(ask, com.pribenix.baseui.R.id.tv_left);
        assertEquals(ends, Collections.frequency(server().requests(), end));
        click(room.findViewById(R.id.titlebuy));
        confirm(ask, com.pribenix.baseui.R.id.tv_right);
        View[] create = new View[1];
        waitFor(() -> {
            try {
                return (create[0] = onScreen(R.id.tv_create)) != null;
            } catch (Throwable notYet) {
                return false;
            }
        });
        click(create[0]);
        Activity photo = go(room);
        until(photo, () -> ((RecyclerView) photo.findViewById(R.id.rv_model)).getAdapter().getItemCount() == 2);
        click(photo, R.id.tv_upload);
        click(onScreen(R.id.btn_take_photo));
        Activity camera = next();
        waitFor(() -> PhotoDevice.Lens.current != null);
        Activity result = PhotoDevice.selfie(camera);
        for (Activity[] pair : new Activity[][]{{camera, result}, {photo, camera}}) {
            ShadowActivity to = shadowOf(pair[0]), from = shadowOf(pair[1]);
            to.receiveResult(to.getNextStartedActivityForResult().intent, from.getResultCode(), from.getResultIntent());
        }
        ImageView star = photo.findViewById(R.id.iv_star_pic);
        waitFor(() -> {
            pass(200);
            return RoomEndpoints.faceTasks(server()).size() == made + 1 && RoomEndpoints.faceTasks(server()).get(made).get("status").getAsInt() == 2;
        }, () -> describe(photo));
        assertTrue(star.isShown());
        JsonObject task = RoomEndpoints.faceTasks(server()).get(made);
        assertEquals(202, task.get("roomId").getAsInt());
        assertTrue(task.get("phtotoUrl").getAsString().endsWith("/static/face_202_1.png"));
        assertTrue(task.toString(), CommunityEndpoints.uploads(server()).keySet().stream().anyMatch(task.get("picUrl").getAsString()::endsWith));
        Bitmap merged = BitmapFactory.decodeStream(new URL(task.get("resultVideoUrl").getAsString()).openStream());
        waitFor(() -> {
            pass(200);
            Bitmap shown = star.getDrawable() instanceof BitmapDrawable
                    ? ((BitmapDrawable) star.getDrawable()).getBitmap() : null;
            return shown != null && shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == merged.getPixel(32, 32);
        }, () -> describe(photo));
    }

    // ---- The interactive premiere shows its activity and its guests (the host), and a post of its host comes in as new
    @Test
    public void interactivePremiereShowsItsActivityGuestsAndTheHostsPosts() throws Exception {
        Activity room = enter(login("13700000083"), "205");
        assertEquals(PremiereVideoLiveActivity.class, room.getClass());
        until(room, () -> text(room, R.id.active_name).equals("小城之夏 互动首映"));
        View guests = room.findViewById(R.id.guest_list);
        until(room, () -> text(room, R.id.special_guest_count).equals("1") && find(guests, "放映员阿周") != null);
        View newPosts = room.findViewById(R.id.bottom_picandtext_count);
        assertFalse(newPosts.isShown());
        RoomsHarness.Phone.login("13800000002").say("205", "欢迎来到互动首映");
        waitFor(() -> {
            pass(1000);
            return newPosts.isShown();
        }, () -> describe(room));
    }

    // ---- A KOL room before its start says it is about to start, and when
    @Test
    public void kolWarmUpTellsItsStart() {
        Activity room = enter(login("13700000084"), "204");
        assertEquals(SpecialBeforeLiveActivity.class, room.getClass());
        until(room, () -> text(room, R.id.start_time).matches(START_TIME));
        assertTrue(describe(room), describe(room).contains(room.getString(R.string.kol_reday_to_start)));
        assertTrue(describe(room).contains("放映员阿周"));
    }

    // ---- The KOL film live plays the room's stream
    @Test
    public void kolLiveRoomPlaysTheRoomsStream() {
        Activity room = enter(login("13700000087"), "206");
        assertEquals(SpecialPlayLiveActivity.class, room.getClass());
        plays(room);
    }

    // ---- The KOL celebration shows the film and its host
    @Test
    public void kolCelebrationShowsTheFilmAndItsHost() {
        Activity room = enter(login("13700000088"), "207");
        assertEquals(SpecialAfterLiveActivity.class, room.getClass());
        until(room, () -> describe(room).contains("夜航") && describe(room).contains("放映员阿周"));
    }

    // ---- The interactive KOL room shows its film and host, and a tap on the host's head opens their card
    @Test
    public void interactiveKolRoomShowsItsFilmAndHost() {
        Activity room = enter(login("13700000090"), "209");
        assertEquals(SpecialVideoLiveActivity.class, room.getClass());
        until(room, () -> describe(room).contains("星际邮差") && describe(room).contains("放映员阿周"));
        RecyclerView users = room.findViewById(R.id.rv_user_list);
        until(room, () -> users.findViewHolderForAdapterPosition(0) != null);
        click(users.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_head));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VerUserDialog && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "放映员阿周") != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), room.getString(R.string.user_add_friend)) != null);
    }

    // ---- The interactive KOL room's people list shows the host I asked to be friends with (relation 3)
    @Test
    public void kolRoomPeopleListShowsTheHostIAskedToBeFriends() throws Exception {
        String host = server().store.userByMobile("13800000002").uId;
        RoomsHarness.Phone.login("13700000590").call("/ucenter/friends/apply?friendId=" + host + "&friendVerify=hi", true);
        Activity room = enter(login("13700000590"), "209");
        click(room.findViewById(R.id.open_user_list));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof KOLFriendDialog && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "放映员阿周") != null);
        RoomsHarness.Phone.login("13700000590").call("/activity/exitRoom?roomId=209", true); // leaves the room's guests as they were
    }

    // ---- A second fan coming into the interactive KOL room raises the online count on screen
    @Test
    public void aSecondFanComingInRaisesTheOnlineCount() throws Exception {
        Activity room = entered("13700000189", "209");
        TextView count = room.findViewById(R.id.user_num);
        until(room, count::isShown);
        int before = Integer.parseInt(count.getText().toString());
        RoomsHarness.Phone.login("13700000289").enter("209");
        until(room, () -> count.isShown() && count.getText().toString().equals(String.valueOf(before + 1)));
    }

    // ---- Each user coming into the interactive premiere raises its viewer count on screen
    @Test
    public void usersComingIntoTheInteractivePremiereRaiseItsViewerCount() throws Exception {
        Activity room = entered("13700000183", "205");
        until(room, () -> text(room, R.id.livecount).matches("\\d+"));
        int before = Integer.parseInt(text(room, R.id.livecount));
        RoomsHarness.Phone.login("13700000283").enter("205");
        until(room, () -> text(room, R.id.livecount).equals(String.valueOf(before + 1)));
    }

    /** Signs in with the phone and enters the room; returns it once the app's own welcome line went out (it is in the room's chat). */
    private static Activity entered(String phone, String roomId) {
        Activity main = login(phone);
        String welcome = "POST /message/sendMessage 0";
        int said = Collections.frequency(server().requests(), welcome);
        Activity room = enter(main, roomId);
        until(room, () -> Collections.frequency(server().requests(), welcome) > said);
        return room;
    }

    /** The room's player plays the stream it asked for: the player reports playing, and its position moves on as time passes. */
    private static void plays(Activity room) {
        until(room, () -> server().requests().contains("GET /play/getLivePlayInfo 0"));
        SVideoView video = ((BaseLivePlayActivity<?>) room).getVideoPlayer();
        RoomsHarness.playing(room, video);
        long at = video.getCurrentPosition();
        pass(2000);
        until(room, () -> video.isPlaying() && video.getCurrentPosition() >= at + 1500);
    }

    // ---- Another person's line comes into my open interactive premiere room, under their name
    @Test
    public void interactivePremiereShowsAnotherPersonsLine() throws Exception {
        Activity room = enter(login("13700000383"), "205");
        View chat = room.findViewById(R.id.chatview_guest);
        RoomsHarness.Phone fan = RoomsHarness.Phone.login("13700000483");
        fan.say("205", "这片子好看");
        waitFor(() -> {
            pass(200);
            return find(chat, fan.name) != null && find(chat, "这片子好看") != null;
        }, () -> describe(room));
    }

    // ---- The live premiere, a landscape room, carries the chat over the film: my line from its input, then another person's
    @Test
    public void premiereLiveRoomCarriesTheChatOverTheFilm() throws Exception {
        Activity main = login("13700000381");
        RuntimeEnvironment.setQualifiers("+land"); // Robolectric turns no screen for a room locked to landscape: the phone turns here
        Activity room = enter(main, "201");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, room.getPackageManager().getActivityInfo(room.getComponentName(), 0).screenOrientation);
        RoomsHarness.playing(room, ((BaseLivePlayActivity<?>) room).getVideoPlayer());
        waitFor(() -> room.findViewById(R.id.player_guide_layer) != null); // the film's one-time gesture guide: a tap takes it away
        click(room.findViewById(R.id.player_guide_layer));
        View comment = room.findViewById(R.id.live_comment_iv), chat = room.findViewById(R.id.view_hor_chat);
        click(comment);
        View input = onScreen(R.id.chatinput);
        TextView field = input.findViewById(R.id.input);
        cn.melvono.mingzhi.motv.AppHarness.type(field, "我先到了");
        assertTrue(cn.melvono.mingzhi.motv.AppHarness.unreadableTexts(input).toString(), find(input, "发送") != null); // sent by the keyboard's send key: a tap on 发送 leaves the input's tap guard on this test's late clock for the next test
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
        RoomsHarness.Phone fan = RoomsHarness.Phone.login("13700000481");
        fan.say("201", "我也在看");
        waitFor(() -> {
            pass(200);
            return find(chat, "我先到了") != null && find(chat, fan.name) != null && find(chat, "我也在看") != null;
        }, () -> describe(room));
        assertTrue(comment.isShown());
    }
}
