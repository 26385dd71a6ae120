package com.pribenix.player2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pribenix.analytics.PribenixAgent;
import com.pribenix.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import cn.melvono.mingzhi.motv.AppHarness;
import cn.melvono.mingzhi.motv.mvp.ui.activity.RouterActivity;

/** A film plays only on the user's own ticket, for its own length; an encrypted film stops at the licence server's refusal. */
@RunWith(RobolectricTestRunner.class)
public class WatchFilmTest {

    @Test
    public void plainFilmPlaysOthersAreRefused() {
        String plain = PlayerFlow.signInWithTicket("13800000001", 1);
        // The encrypted film's ticket is made now while signed in, but is opened only after the
        // plain film and the foreign ticket are checked.
        String encrypted = PlayerFlow.ticket("13800000001", 4);
        VideoDetailActivity player = (VideoDetailActivity) PlayerFlow.openLink(plain, 1);
        PlayerFlow.waitPlaying(player);
        PlayerFlow.waitFor(player, () -> text(player, R.id.current).endsWith("/1:52:00"));

        // T99999999 is not among this user's tickets, so the player must show the no-ticket tip
        // instead of playing.
        VideoDetailActivity notMine = (VideoDetailActivity) PlayerFlow.openLink("T99999999", 1);
        PlayerFlow.waitFor(notMine, () -> text(notMine, R.id.tv_tip).contains("您还没有这部影片的影票"));

        VideoDetailActivity locked = (VideoDetailActivity) PlayerFlow.openLink(encrypted, 4);
        PlayerFlow.waitFor(locked, () -> text(locked, R.id.tv_error_code).contains("135061001"));
        // The server log pairs each request with its answer code, so this shows the refusal came
        // from the kdmAuth call.
        assertTrue(AppHarness.server().requests().contains("POST /play/kdmAuth 135061001"));
    }

    @Test
    public void aScreenReaderNamesWhatThePlayButtonDoes() {
        VideoDetailActivity player = (VideoDetailActivity) PlayerFlow.openLink(PlayerFlow.signInWithTicket("13800000001", 1), 1);
        PlayerFlow.waitPlaying(player);
        AppHarness.pass(5000); // the controls hide after 3 s
        AppHarness.touch(player.findViewById(R.id.surface_container)); // and show on a touch of the picture
        AppHarness.pass(400);
        // After this tap pauses the film, the button's description must name the action it now
        // offers, 播放.
        AppHarness.click(player, R.id.cb_start);
        assertEquals("播放", String.valueOf(player.findViewById(R.id.cb_start).getContentDescription()));
    }

    @Test
    public void theErrorScreenCopiesTheServiceEmailAlone() {
        String encrypted = PlayerFlow.signInWithTicket("13800000001", 4);
        VideoDetailActivity locked = (VideoDetailActivity) PlayerFlow.openLink(encrypted, 4);
        PlayerFlow.waitFor(locked, () -> text(locked, R.id.tv_error_code).contains("135061001"));
        // The expected address is read from the server's appConfig. The label shows it after the
        // 客服邮箱： prefix, while the clipboard must hold the address without that prefix.
        String email = AppHarness.server().store.obj("appConfig").get("serviceEmail").getAsString();
        assertEquals("客服邮箱：" + email, text(locked, R.id.tv_email));
        AppHarness.click(locked, R.id.tv_email);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(email, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aShortVideoIsAskedForByItsMediaId() {
        VideoDetailActivity player = (VideoDetailActivity) PlayerFlow.openLink(PlayerFlow.signInWithTicket("13800000001", 1), 1);
        PlayerFlow.waitPlaying(player);
        ((com.pribenix.baseplayer.player.SVideoView) player.findViewById(R.id.sVideo)).playSmallVideo("short-1");
        // The only check is that the server logs a getMediaInfo request answered with 0 after
        // playSmallVideo is called with the media id.
        PlayerFlow.waitFor(player, () -> AppHarness.server().requests().contains("GET /play/getMediaInfo 0"));
    }

    @Test
    public void aFilmOpenedWithoutARoomNamesNoRoomOfAnEarlierOne() {
        String ticket = PlayerFlow.signInWithTicket("13800000001", 1);
        PribenixAgent.setDebug(true); // the analytics stand-in logs each event it records
        // The first link carries roomId=77 and is built by hand because openLink adds no roomId;
        // that player is finished before the second, room-less link opens.
        Robolectric.buildActivity(RouterActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("smartcinema://playMovie?ticketNum=" + ticket + "&skuId=1&roomId=77&filmId=1"))).setup();
        VideoDetailActivity inRoom = (VideoDetailActivity) AppHarness.next();
        PlayerFlow.waitPlaying(inRoom);
        inRoom.finish();
        VideoDetailActivity player = (VideoDetailActivity) PlayerFlow.openLink(ticket, 1);
        PlayerFlow.waitPlaying(player);
        AppHarness.click(player, R.id.iv_projection_screen);
        // Takes the last logged tp_click event, or an empty string if there is none, so the
        // assertion looks at the projection click made just above.
        String cast = ShadowLog.getLogsForTag("PribenixStatistics").stream().map(l -> l.msg)
                .filter(m -> m.contains("tp_click")).reduce((a, b) -> b).orElse("");
        assertTrue(cast, cast.contains("room_id=null"));
    }

    /**
     * Reads a view's text through AppHarness.read; the other player tests in this package call it
     * too.
     */
    static String text(VideoDetailActivity a, int id) {
        return AppHarness.read(a.findViewById(id));
    }
}
