package com.pribenix.player2;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.pribenix.baseplayer.player.SVideoView;
import com.pribenix.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.melvono.mingzhi.motv.AppHarness;

/** Switching the definition to the data-saving stream (the settings panel has no way in from this player). */
@RunWith(RobolectricTestRunner.class)
public class DefinitionTest {

    @Test
    public void switchToTheDataSavingStream() {
        VideoDetailActivity player = (VideoDetailActivity) PlayerFlow.openLink(PlayerFlow.signInWithTicket("13800000001", 1), 1);
        PlayerFlow.waitPlaying(player);
        SVideoView video = player.findViewById(R.id.sVideo);
        assertEquals("1080P", video.getResolution());

        int mark = AppHarness.server().requests().size();
        click(player, R.id.tv_ratio_save);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.switch_dialog_list);
        AppHarness.await(() -> list.getChildCount() > 1);
        click(list.getChildAt(1));
        // the player now plays the data-saving stream the server gave for the film (it reads the playlist as it opens it)
        AppHarness.waitFor(() -> "saveflow".equals(video.getResolution()) && video.isPlaying()
                && AppHarness.server().requests().stream().skip(mark).anyMatch("GET /media/film/1/saveflow.m3u8 200"::equals));
        assertEquals("已切换至省流", ShadowToast.getTextOfLatestToast());
    }
}
