/*
 * Logs a viewer in and plays room 208's replay twice from the same main screen. The first time the
 * viewer has no ticket: the replay screen opens but shows the refusal text. The harness then gives
 * the account tickets, and the second time the echo video plays and the text is gone. The only
 * step that changes between the two tries is the ticket grant.
 */
package com.pribenix.videosession;

import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static com.pribenix.videosession.RoomsHarness.enter;
import static com.pribenix.videosession.RoomsHarness.holdTickets;
import static com.pribenix.videosession.RoomsHarness.login;
import static com.pribenix.videosession.RoomsHarness.play;
import static com.pribenix.videosession.RoomsHarness.playing;
import static com.pribenix.videosession.RoomsHarness.see;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.pribenix.videosession.mvp.ui.activity.scene_special.SpecialPlayRepeatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.melvono.mingzhi.motv.R;

/** A KOL room's replay. Its own class: the replay opens its player without a context (ARouter keeps a JVM's first). */
@RunWith(RobolectricTestRunner.class)
public class KolReplayTest {

    /**
     * The exact refusal text. The test looks for it on the first try and checks it is absent on
     * the second.
     */
    private static final String NO_TICKET = "您还没有这部影片的影票，请购票后观看";

    @Test
    public void kolReplayPlaysOnceTheViewerHoldsATicketOfTheFilm() {
        Activity main = login("13800000001");
        Activity refused = play(enter(main, "208"));
        assertEquals(SpecialPlayRepeatActivity.class, refused.getClass());
        see(refused, NO_TICKET);
        // Closes the refused screen so the second entry starts over from main.
        refused.finish();
        // Gives tickets to the same account that is logged in, between the two tries.
        holdTickets("13800000001", 2, 1);
        Activity replay = play(enter(main, "208"));
        playing(replay, replay.findViewById(R.id.act_echo_video));
        assertFalse(describe(replay).contains(NO_TICKET));
    }
}
