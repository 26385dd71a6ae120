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
import com.pribenix.videosession.mvp.ui.activity.scene_premiere.PremiereBeforeLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import cn.melvono.mingzhi.motv.R;
import motv.server.StandInServer;

/** Screening rooms (issue 11, jobs 79-100), each from the app's start through the room routing. */
@RunWith(RobolectricTestRunner.class)
public class RoomsTest {

    // ---- job 79
    @Test
    public void premiereBeforeItsStartOpensTheWarmUp() {
        Activity room = enter(login("13800000001"), "101");
        assertEquals(PremiereBeforeLiveActivity.class, room.getClass());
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
        Activity room = next();
        while (room instanceof AdEnterActivity) {
            room = next();
        }
        return room;
    }

    static Activity login(String phone) {
        Activity login = SCRATCH ? scratchStart() : startFresh();
        ((EditText) login.findViewById(R.id.et_phone_no)).setText(phone);
        TextView send = login.findViewById(R.id.code_send);
        String label = send.getText().toString();
        tap(login, R.id.code_send);
        waitFor(() -> !send.getText().toString().equals(label) && StandInServer.lastSmsCode(phone) != null);
        ((EditText) login.findViewById(R.id.code_input)).setText(StandInServer.lastSmsCode(phone));
        tap(login, R.id.agree_privacy_btn);
        tap(login, R.id.tv_submit);
        idle();
        try {
            return next();
        } catch (AssertionError e) {
            throw new AssertionError(describe(login) + " " + cn.melvono.mingzhi.motv.AppHarness.server().requests(), e);
        }
    }
}
