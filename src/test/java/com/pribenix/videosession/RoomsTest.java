package com.pribenix.videosession;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.AppHarness.pass;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static com.pribenix.videosession.RoomsHarness.enter;
import static com.pribenix.videosession.RoomsHarness.text;
import static com.pribenix.videosession.RoomsHarness.login;
import static com.pribenix.videosession.RoomsHarness.say;
import static com.pribenix.videosession.RoomsHarness.see;
import static com.pribenix.videosession.RoomsHarness.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pribenix.videosession.mvp.ui.activity.PremiereVideoLiveActivity;
import com.pribenix.videosession.mvp.ui.activity.SpecialVideoLiveActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_premiere.PremiereAfterLiveActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_premiere.PremiereBeforeLiveActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_premiere.PremierePlayLiveActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_special.SpecialAfterLiveActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_special.SpecialBeforeLiveActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_special.SpecialPlayLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.melvono.mingzhi.motv.R;

/** Screening rooms (jobs 79-89; replays in their own classes), each from the app's start through the room routing, to what the room shows or plays. */
@RunWith(RobolectricTestRunner.class)
public class RoomsTest {

    static final String START_TIME = "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}";

    // ---- job 79: the warm-up counts down to the premiere within the hour and carries the room's chat both ways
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

    // ---- job 80: the live premiere finds the room's stream (the player plays nothing yet, see the report)
    @Test
    public void premiereLiveRoomGetsTheRoomsStream() {
        Activity room = enter(login("13700000081"), "201");
        assertEquals(PremierePlayLiveActivity.class, room.getClass());
        until(room, () -> server().requests().contains("GET /play/getLivePlayInfo 0"));
        assertFalse(describe(room).contains("放映厅不存在"));
    }

    // ---- job 81: the celebration after the film shows the film, its start and the host among the guests
    @Test
    public void premiereCelebrationShowsTheFilmAndItsHost() {
        Activity room = enter(login("13700000082"), "202");
        assertEquals(PremiereAfterLiveActivity.class, room.getClass());
        until(room, () -> describe(room).contains("放映员阿周") && text(room, R.id.summary).matches(START_TIME));
        assertEquals(room.getString(R.string.playshow_play_complete), ((TextView) room.findViewById(R.id.titlebuy)).getText().toString());
    }

    // ---- job 83: the interactive premiere shows its activity, and a post of its host comes in as new
    @Test
    public void interactivePremiereShowsItsActivityAndTheHostsPosts() throws Exception {
        Activity room = enter(login("13700000083"), "205");
        assertEquals(PremiereVideoLiveActivity.class, room.getClass());
        until(room, () -> text(room, R.id.active_name).equals("小城之夏 互动首映"));
        View newPosts = room.findViewById(R.id.bottom_picandtext_count);
        assertFalse(newPosts.isShown());
        RoomsHarness.Phone.login("13800000002").say("205", "欢迎来到互动首映");
        waitFor(() -> {
            pass(1000);
            return newPosts.isShown();
        }, () -> describe(room));
    }

    // ---- job 85: a KOL room before its start says it is about to start, and when
    @Test
    public void kolWarmUpTellsItsStart() {
        Activity room = enter(login("13700000084"), "204");
        assertEquals(SpecialBeforeLiveActivity.class, room.getClass());
        until(room, () -> text(room, R.id.start_time).matches(START_TIME));
        assertTrue(describe(room), describe(room).contains(room.getString(R.string.kol_reday_to_start)));
        assertTrue(describe(room).contains("放映员阿周"));
    }

    // ---- job 86: the KOL film live finds the room's stream
    @Test
    public void kolLiveRoomGetsTheRoomsStream() {
        Activity room = enter(login("13700000087"), "206");
        assertEquals(SpecialPlayLiveActivity.class, room.getClass());
        until(room, () -> server().requests().contains("GET /play/getLivePlayInfo 0"));
        assertFalse(describe(room).contains("放映厅不存在"));
    }

    // ---- job 87: the KOL celebration shows the film and its host
    @Test
    public void kolCelebrationShowsTheFilmAndItsHost() {
        Activity room = enter(login("13700000088"), "207");
        assertEquals(SpecialAfterLiveActivity.class, room.getClass());
        until(room, () -> describe(room).contains("夜航") && describe(room).contains("放映员阿周"));
    }

    // ---- job 89: the interactive KOL room shows its film and host
    @Test
    public void interactiveKolRoomShowsItsFilmAndHost() {
        Activity room = enter(login("13700000090"), "209");
        assertEquals(SpecialVideoLiveActivity.class, room.getClass());
        until(room, () -> describe(room).contains("星际邮差") && describe(room).contains("放映员阿周"));
    }

}
