package com.pribenix.player2;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.pribenix.baseplayer.player.SVideoView;
import com.pribenix.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.melvono.mingzhi.motv.AppHarness;
import motv.dlna.DlnaStandIn;

/**
 * Casting shows its notice, searches the network, lists the TV of the run's data and casts the film's own stream to it.
 * Leaving the TV plays the film on the phone again, its control showing it plays.
 */
@RunWith(RobolectricTestRunner.class)
public class CastScreenTest {

    @Test
    public void castTheFilmToATv() {
        castToTheTv();
        assertEquals(AppHarness.server().url() + "/media/film/1/1080P.m3u8", DlnaStandIn.playing());
    }

    @Test
    public void leaveTheTv() {
        VideoDetailActivity player = castToTheTv();
        click(player, R.id.iv_exit);
        SVideoView video = player.findViewById(R.id.sVideo);
        CheckBox start = player.findViewById(R.id.cb_start);
        assertTrue(video.isPlaying());
        assertFalse("the control shows paused while the film plays", start.isChecked());
        click(start);
        assertFalse(video.isPlaying());
    }

    /** Plays a film, casts it to the run's TV and waits until the player shows the TV. */
    private static VideoDetailActivity castToTheTv() {
        VideoDetailActivity player = (VideoDetailActivity) PlayerFlow.openLink(PlayerFlow.signInWithTicket("13800000001", 1), 1);
        PlayerFlow.waitPlaying(player);
        click(player, R.id.iv_projection_screen);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_i_know));
        Dialog devices = ShadowDialog.getLatestDialog();
        String tv = ((JsonObject) AppHarness.server().store.obj("player").getAsJsonArray("tvs").get(0)).get("name").getAsString();
        AppHarness.tapText(devices, tv);
        PlayerFlow.waitFor(player, () -> DlnaStandIn.playing() != null);
        PlayerFlow.waitFor(player, () -> AppHarness.describe(player).contains(tv));
        return player;
    }
}
