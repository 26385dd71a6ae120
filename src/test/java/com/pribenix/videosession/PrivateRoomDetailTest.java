package com.pribenix.videosession;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static com.pribenix.videosession.RoomsHarness.go;
import static com.pribenix.videosession.RoomsHarness.confirm;
import static com.pribenix.videosession.RoomsHarness.login;
import static com.pribenix.videosession.RoomsHarness.until;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.melvono.mingzhi.motv.R;

/** A private room's detail. Its own class: ARouter keeps the first test's context, so one room creation a JVM. */
@RunWith(RobolectricTestRunner.class)
public class PrivateRoomDetailTest {

    // ---- The room's detail (theme, people), then the owner dismisses it and nobody can enter any more
    @Test
    public void privateRoomDetailShowsItsThemeAndItsOwnerDismissesIt() throws Exception {
        Activity room = PrivateRoomTest.create(login("13700000096"));
        String roomId = room.getIntent().getStringExtra("roomId");
        click(room, R.id.iv_detail);
        Activity detail = go(room);
        until(detail, () -> describe(detail).contains("周末一起看电影"));
        click(detail, R.id.btn_dismiss);
        confirm(detail.getString(R.string.private_dismiss_tip), com.pribenix.baseui.R.id.tv_right);
        until(detail, detail::isFinishing);
        RoomsHarness.Phone other = RoomsHarness.Phone.login("13700000196");
        assertTrue(other.call("/activity/room/access?roomId=" + roomId, true).contains("该场次已解散"));
    }
}
