package com.pribenix.videosession;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.idle;
import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.startFresh;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.pribenix.adlib.mvp.AdEnterActivity;
import com.pribenix.passport.scene.LivePlayerRequestCotroller;
import com.pribenix.passport.utils.CountDownUtil;
import com.pribenix.videosession.mvp.ui.activity.scene_crowd.CrowdBeforeLiveActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_premiere.PremiereAfterLiveActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_premiere.PremiereBeforeLiveActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_premiere.PremiereBeforeRepeatActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_premiere.PremierePlayLiveActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_special.SpecialBeforeLiveActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import cn.melvono.mingzhi.motv.R;
import motv.server.StandInServer;

/** Screening rooms (issue 11, jobs 79-100), each from the app's start through the room routing. */
@RunWith(RobolectricTestRunner.class)
public class RoomsTest {

    /** Each test is a fresh app start; the login countdown is a process-wide singleton, so it ends with the app. */
    @After
    public void appEnds() {
        CountDownUtil.instance().isSendCodeTimeFinish = true;
    }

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

    // ---- helpers

    static final boolean SCRATCH = true;

    static Activity scratchStart() {
        cn.melvono.mingzhi.motv.AppHarness.server();
        com.jess.arms.utils.BaseSharePreferenceUtill.saveBooleanData(org.robolectric.RuntimeEnvironment.getApplication(),
                com.pribenix.baseui.view.widget.dialog.PrivaceDialog.SHOW_PRIVACE, true);
        cn.melvono.mingzhi.motv.app.MyApplication.mApp.initApp();
        org.robolectric.Robolectric.buildActivity(cn.melvono.mingzhi.motv.mvp.ui.activity.PrivacyActivity.class).setup();
        Activity splash = next();
        android.view.View video = splash.findViewById(R.id.activity_splash_video);
        if (video != null && video.getVisibility() == android.view.View.VISIBLE) {
            org.robolectric.Shadows.shadowOf((android.widget.VideoView) video).getOnCompletionListener().onCompletion(null);
        }
        return next();
    }

    /** The next screen the app opens from this one; on a time-out, says what was shown and asked. */
    static Activity go(Activity from) {
        try {
            return next();
        } catch (AssertionError e) {
            throw new AssertionError(describe(from) + " " + cn.melvono.mingzhi.motv.AppHarness.server().requests(), e);
        }
    }

    /** A person's tap: the app drops taps closer than 500 ms apart. */
    static void tap(Activity a, int id) {
        try {
            Thread.sleep(520);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        click(a, id);
    }

    /** Enters a room the way the app does, through room access and, when configured, the ad gate before it. */
    static Activity enter(Activity from, String roomId) {
        new LivePlayerRequestCotroller(from, roomId).roomAccess();
        Activity room = go(from);
        while (room instanceof AdEnterActivity) {
            room = go(room);
        }
        return room;
    }

    static Activity login(String phone) {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity login = SCRATCH ? scratchStart() : startFresh();
        ((EditText) login.findViewById(R.id.et_phone_no)).setText(phone);
        TextView send = login.findViewById(R.id.code_send);
        String label = send.getText().toString();
        tap(login, R.id.code_send);
        try {
            waitFor(() -> !send.getText().toString().equals(label) && StandInServer.lastSmsCode(phone) != null);
        } catch (AssertionError e) {
            throw new AssertionError(describe(login) + " " + cn.melvono.mingzhi.motv.AppHarness.server().requests(), e);
        }
        ((EditText) login.findViewById(R.id.code_input)).setText(StandInServer.lastSmsCode(phone));
        tap(login, R.id.agree_privacy_btn);
        tap(login, R.id.tv_submit);
        idle();
        return go(login);
    }
}
