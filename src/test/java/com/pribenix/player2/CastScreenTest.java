package com.pribenix.player2;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import com.pribenix.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.melvono.mingzhi.motv.AppHarness;

/** Job 72: casting shows its notice first, then searches the network for TVs (none here: the DLNA core is native and absent). */
@RunWith(RobolectricTestRunner.class)
public class CastScreenTest {

    @Test
    public void castSearchesForTvs() throws InterruptedException {
        VideoDetailActivity player = (VideoDetailActivity) PlayerFlow.openLink(PlayerFlow.signInWithTicket("13800000001", 1), 1);
        PlayerFlow.waitPlaying(player);
        click(player, R.id.iv_projection_screen);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_i_know));
        Dialog devices = ShadowDialog.getLatestDialog();
        Thread.sleep(3_500);
        AppHarness.idle();
        assertEquals(View.VISIBLE, devices.findViewById(R.id.ll_search_device).getVisibility());
        assertEquals(View.GONE, devices.findViewById(R.id.recycler_device).getVisibility());
    }
}
