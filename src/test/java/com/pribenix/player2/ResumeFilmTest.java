/*
 * Plays film 2 for 30 seconds of looper time, pauses so the app uploads its progress, leaves the
 * player, then opens the same ticket again and reads where playback starts. The 30 000 ms played
 * less 10 000 gives the lower bound of 20 000; anything below 30 000 still counts as resumed.
 */
package com.pribenix.player2;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pribenix.baseplayer.player.SVideoView;
import com.pribenix.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.melvono.mingzhi.motv.AppHarness;

/** 夜航 plays for its own 98 minutes and reports its progress to the server; opening it again resumes there (less the 10 s replay). */
@RunWith(RobolectricTestRunner.class)
public class ResumeFilmTest {

    @Test
    public void reopeningResumesFromTheReportedProgress() {
        String ticket = PlayerFlow.signInWithTicket("13800000001", 2);
        VideoDetailActivity first = (VideoDetailActivity) PlayerFlow.openLink(ticket, 2);
        PlayerFlow.waitPlaying(first);
        // Waiting for the total 1:38:00 makes sure the film's own length is loaded before time is
        // advanced.
        PlayerFlow.waitFor(first, () -> WatchFilmTest.text(first, R.id.current).endsWith("/1:38:00"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        long reports = PlayerFlow.count("POST /ticket/playFilmProgressUpload 0");
        AppHarness.touch(first.findViewById(R.id.surface_container)); // the controls show on a touch of the picture
        AppHarness.pass(400);
        AppHarness.click(first, R.id.cb_start);
        // Waiting for a higher count ties the reopen to an upload made after the pause, so the
        // server holds the paused position.
        AppHarness.waitFor(() -> PlayerFlow.count("POST /ticket/playFilmProgressUpload 0") > reports);
        click(first, R.id.iv_back);
        // Back must have finished this player before the same ticket is opened again.
        assertTrue(first.isFinishing());

        VideoDetailActivity again = (VideoDetailActivity) PlayerFlow.openLink(ticket, 2);
        PlayerFlow.waitPlaying(again);
        long at = ((SVideoView) again.findViewById(R.id.sVideo)).getCurrentPosition();
        assertTrue("resumed at " + at, at >= 20_000 && at < 30_000);
    }
}
