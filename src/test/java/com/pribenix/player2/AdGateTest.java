/*
 * Signs in with a ticket for film 3, opens its link and expects the entrance-ad screen with its
 * animation visible. After six seconds of main-looper time, the video detail screen must follow,
 * and the ad report must have been answered 0.
 */
package com.pribenix.player2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.pribenix.adlib.mvp.AdEnterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.melvono.mingzhi.motv.AppHarness;

/** A film with a sponsor opens the server's entrance ad first, reports it, then goes on to the player. */
@RunWith(RobolectricTestRunner.class)
public class AdGateTest {

    @Test
    public void entranceAdPlaysThenThePlayerOpens() {
        String ticket = PlayerFlow.signInWithTicket("13800000001", 3);
        Activity gate = PlayerFlow.openLink(ticket, 3);
        assertEquals(AdEnterActivity.class, gate.getClass());
        assertEquals(View.VISIBLE, gate.findViewById(com.pribenix.adlib.R.id.entrance_anim_view).getVisibility());
        // Six seconds of main-thread time pass so the ad can run out before the next screen is
        // taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(VideoDetailActivity.class, AppHarness.next().getClass());
        assertTrue(AppHarness.server().requests().contains("POST /ad/nameReport 0"));
    }
}
