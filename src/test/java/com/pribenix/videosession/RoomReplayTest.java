package com.pribenix.videosession;

import static com.pribenix.videosession.RoomsHarness.enter;
import static com.pribenix.videosession.RoomsHarness.login;
import static com.pribenix.videosession.RoomsHarness.play;
import static com.pribenix.videosession.RoomsHarness.playing;
import static com.pribenix.videosession.RoomsHarness.text;
import static com.pribenix.videosession.RoomsHarness.until;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.pribenix.videosession.mvp.ui.activity.scene_premiere.PremiereBeforeRepeatActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_premiere.PremierePlayRepeatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.melvono.mingzhi.motv.R;

/** A premiere's replay. Its own class: the replay opens its player without a context (ARouter keeps a JVM's first). */
@RunWith(RobolectricTestRunner.class)
public class RoomReplayTest {

    // a premiere without a host (room 106): it opens with its film and start, and plays with the viewer's own ticket
    @Test
    public void premiereReplayPlaysWithTheViewersTicket() {
        Activity room = enter(login("13800000001"), "106");
        assertEquals(PremiereBeforeRepeatActivity.class, room.getClass());
        until(room, () -> text(room, R.id.title).equals("远山的回声") && text(room, R.id.summary).matches(RoomsTest.START_TIME));
        Activity replay = play(room);
        assertEquals(PremierePlayRepeatActivity.class, replay.getClass());
        playing(replay, replay.findViewById(R.id.act_echo_video));
    }
}
