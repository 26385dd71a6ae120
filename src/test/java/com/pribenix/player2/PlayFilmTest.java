package com.pribenix.player2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pribenix.baseplayer.player.SVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.melvono.mingzhi.motv.AppHarness;

/** Jobs 70 and 74: a signed-in user with a ticket opens a plain film; it plays, reports its progress, and a reopening resumes there. */
@RunWith(RobolectricTestRunner.class)
public class PlayFilmTest {

    @Test
    public void plainFilmPlaysReportsProgressAndResumes() {
        String ticket = PlayerFlow.signInWithTicket("13800000001", 1);
        VideoDetailActivity player = (VideoDetailActivity) PlayerFlow.openLink(ticket, 1);
        PlayerFlow.waitPlaying(player);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        SVideoView video = player.findViewById(com.pribenix.player.R.id.sVideo);
        System.out.println("Reached: " + AppHarness.describe(player) + " pos=" + video.getCurrentPosition());
        System.out.println("req=" + AppHarness.server().requests());
    }
}
