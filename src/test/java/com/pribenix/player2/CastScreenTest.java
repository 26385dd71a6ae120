package com.pribenix.player2;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pribenix.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.melvono.mingzhi.motv.AppHarness;

/** Job 72: casting shows its notice, searches the network (no TV found while none is on), then casts the film to the TV chosen. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.pribenix.baseplayer.business.dlna", shadows = DlnaStandIn.class)
public class CastScreenTest {

    @Test
    public void castTheFilmToATv() {
        VideoDetailActivity player = (VideoDetailActivity) PlayerFlow.openLink(PlayerFlow.signInWithTicket("13800000001", 1), 1);
        PlayerFlow.waitPlaying(player);
        click(player, R.id.iv_projection_screen);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_i_know));
        Dialog devices = ShadowDialog.getLatestDialog();
        RecyclerView list = devices.findViewById(R.id.recycler_device);
        AppHarness.pass(3_500);
        assertEquals(View.VISIBLE, devices.findViewById(R.id.ll_search_device).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        DlnaStandIn.switchOn("uuid:tv-living-room", "客厅电视");
        PlayerFlow.waitFor(player, () -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 800);
        click(list.getChildAt(0));
        PlayerFlow.waitFor(player, () -> DlnaStandIn.playing != null);
        assertTrue(DlnaStandIn.playing, DlnaStandIn.playing.endsWith("/media/film/1/1080P.m3u8"));
        PlayerFlow.waitFor(player, () -> AppHarness.describe(player).contains("客厅电视"));
    }
}
