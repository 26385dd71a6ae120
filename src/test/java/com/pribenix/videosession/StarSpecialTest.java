package com.pribenix.videosession;

import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static com.pribenix.videosession.RoomsHarness.enter;
import static com.pribenix.videosession.RoomsHarness.login;
import static com.pribenix.videosession.RoomsHarness.play;
import static com.pribenix.videosession.RoomsHarness.playing;
import static com.pribenix.videosession.RoomsHarness.until;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.pribenix.videosession.mvp.ui.activity.scene_crowd.CrowdBeforeLiveActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_crowd.CrowdPlayRepeatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.melvono.mingzhi.motv.R;

/** The star special's rooms. Its own class: the replay opens its player without a context (ARouter keeps a JVM's first). */
@RunWith(RobolectricTestRunner.class)
public class StarSpecialTest {

    // the warm-up shows its film and host; a special's replay plays with the viewer's ticket of the film
    @Test
    public void starSpecialWarmUpAndReplay() {
        Activity main = login("13800000001");
        Activity room = enter(main, "203");
        assertEquals(CrowdBeforeLiveActivity.class, room.getClass());
        until(room, () -> describe(room).contains("小城之夏") && describe(room).contains("放映员阿周"));
        Activity replay = play(enter(main, "210"));
        assertEquals(CrowdPlayRepeatActivity.class, replay.getClass());
        playing(replay, replay.findViewById(R.id.act_echo_video));
    }
}
