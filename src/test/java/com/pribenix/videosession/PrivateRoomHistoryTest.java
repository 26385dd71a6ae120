package com.pribenix.videosession;

import static com.pribenix.videosession.RoomsHarness.go;
import static com.pribenix.videosession.RoomsHarness.login;
import static com.pribenix.videosession.RoomsHarness.tapOnScreen;
import static com.pribenix.videosession.RoomsHarness.see;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.melvono.mingzhi.motv.mvp.ui.activity.RouterActivity;

/** Private-room history: a room the user created (for the first film) is listed under "my creations". */
@RunWith(RobolectricTestRunner.class)
public class PrivateRoomHistoryTest {

    @Test
    public void aCreatedRoomIsListedUnderMyCreations() throws Exception {
        Activity room = PrivateNewRoomTest.create(login("13700000098"));
        Robolectric.buildActivity(RouterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("smartcinema://fansHistoryField"))).setup();
        Activity history = go(room);
        tapOnScreen("我的创建");
        see(history, "共1场"); // the page slides in as time passes
        see(history, "《远山的回声》");
    }
}
