package com.pribenix.videosession;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static com.pribenix.videosession.RoomsHarness.enter;
import static com.pribenix.videosession.RoomsHarness.go;
import static com.pribenix.videosession.RoomsHarness.login;
import static com.pribenix.videosession.RoomsHarness.confirm;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.pribenix.videosession.mvp.ui.activity.scene_private.PrivatePlayLiveActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.melvono.mingzhi.motv.R;

/** Watching in a private room (job 92): the owner starts the film; the room, entered again, is playing. */
@RunWith(RobolectricTestRunner.class)
public class PrivateRoomPlayTest {

    @After
    public void appEnds() {
        RoomsHarness.appEnds();
    }

    @Test
    public void ownerStartsTheFilmAndTheRoomPlaysIt() throws Exception {
        Activity main = login("13700000092");
        Activity room = PrivateRoomTest.create(main);
        click(room, R.id.titlebuy);
        confirm("开始放映将消耗2张票哦！", com.pribenix.baseui.R.id.tv_right);
        assertEquals(PrivatePlayLiveActivity.class, go(room).getClass());
        assertEquals(PrivatePlayLiveActivity.class, enter(main, room.getIntent().getStringExtra("roomId")).getClass());
    }
}
