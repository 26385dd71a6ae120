package com.pribenix.videosession;

import static com.pribenix.videosession.RoomsHarness.enter;
import static com.pribenix.videosession.RoomsHarness.login;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.pribenix.videosession.mvp.ui.activity.scene_crowd.CrowdBeforeLiveActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_premiere.PremiereAfterLiveActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_premiere.PremiereBeforeLiveActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_premiere.PremiereBeforeRepeatActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_premiere.PremierePlayLiveActivity;
import com.pribenix.videosession.mvp.ui.activity.PremiereVideoLiveActivity;
import com.pribenix.videosession.mvp.ui.activity.SpecialVideoLiveActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_special.SpecialAfterLiveActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_special.SpecialBeforeLiveActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_special.SpecialBeforeRepeatActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_special.SpecialPlayLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Screening rooms (issue 11, jobs 79-100), each from the app's start through the room routing. */
@RunWith(RobolectricTestRunner.class)
public class RoomsTest {

    // ---- job 79
    @Test
    public void premiereBeforeItsStartOpensTheWarmUp() {
        Activity room = enter(login("13700000080"), "200");
        assertEquals(PremiereBeforeLiveActivity.class, room.getClass());
    }

    // ---- job 80
    @Test
    public void premiereDuringTheFilmOpensTheLiveRoom() {
        assertEquals(PremierePlayLiveActivity.class, enter(login("13700000081"), "201").getClass());
    }

    // ---- job 81
    @Test
    public void premiereJustAfterTheFilmOpensTheCelebration() {
        assertEquals(PremiereAfterLiveActivity.class, enter(login("13700000082"), "202").getClass());
    }

    // ---- job 82
    @Test
    public void premiereLongOverOpensTheReplay() {
        assertEquals(PremiereBeforeRepeatActivity.class, enter(login("13700000083"), "106").getClass());
    }

    // ---- job 85
    @Test
    public void kolRoomBeforeItsStartOpensTheWarmUp() {
        assertEquals(SpecialBeforeLiveActivity.class, enter(login("13700000084"), "204").getClass());
    }

    // ---- job 90
    @Test
    public void starSpecialBeforeItsStartOpensTheWarmUp() {
        assertEquals(CrowdBeforeLiveActivity.class, enter(login("13700000085"), "203").getClass());
    }

    // ---- job 83
    @Test
    public void interactivePremiereOpensTheVideoLiveRoom() {
        assertEquals(PremiereVideoLiveActivity.class, enter(login("13700000086"), "205").getClass());
    }

    // ---- job 86
    @Test
    public void kolRoomDuringTheFilmOpensTheLiveRoom() {
        assertEquals(SpecialPlayLiveActivity.class, enter(login("13700000087"), "206").getClass());
    }

    // ---- job 87
    @Test
    public void kolRoomJustAfterTheFilmOpensTheCelebration() {
        assertEquals(SpecialAfterLiveActivity.class, enter(login("13700000088"), "207").getClass());
    }

    // ---- job 88
    @Test
    public void kolRoomLongOverOpensTheReplay() {
        assertEquals(SpecialBeforeRepeatActivity.class, enter(login("13700000089"), "208").getClass());
    }

    // ---- job 89
    @Test
    public void interactiveKolRoomOpensTheVideoLiveRoom() {
        assertEquals(SpecialVideoLiveActivity.class, enter(login("13700000090"), "209").getClass());
    }
}
