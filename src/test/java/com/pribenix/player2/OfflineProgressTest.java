/*
 * Checks that playback progress made with no network is kept in the local database and uploaded
 * later. Film 2 plays on WiFi, then the network is dropped and 30 seconds of play pass before a
 * pause. The pause must store one PlayReportEntity and add no upload. Restoring WiFi and starting
 * the app again must bring a new upload and empty the stored table.
 */
package com.pribenix.player2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.jess.arms.app.AppGlobal;
import com.pribenix.localdata.entity.PlayReportEntity;
import com.pribenix.localdata.utils.PlayReportDaoUtils;
import com.pribenix.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import cn.melvono.mingzhi.motv.AppHarness;

/** Progress of a film watched offline is kept in the phone's database and reaches the server on the next start. */
@RunWith(RobolectricTestRunner.class)
public class OfflineProgressTest {

    @Test
    public void progressKeptOfflineIsSentOnTheNextStart() {
        String ticket = PlayerFlow.signInWithTicket("13800000001", 2);
        VideoDetailActivity player = (VideoDetailActivity) PlayerFlow.openLink(ticket, 2);
        PlayerFlow.waitPlaying(player);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see itself offline from here on; the 30 s idle then
        // gives it played time worth reporting.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Uploads made before the pause are counted so the later checks compare against this
        // number rather than zero.
        long sent = PlayerFlow.count("POST /ticket/playFilmProgressUpload 0");
        AppHarness.touch(player.findViewById(R.id.surface_container));
        AppHarness.pass(400);
        // The pause is what leads to the progress report; offline it must land in the database,
        // not at the server.
        AppHarness.click(player, R.id.cb_start);
        PlayReportDaoUtils kept = new PlayReportDaoUtils(AppGlobal.mApp);
        assertEquals(1, kept.queryAllEntity(PlayReportEntity.class).size());
        assertEquals(sent, PlayerFlow.count("POST /ticket/playFilmProgressUpload 0"));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The connection is restored before launch() so the kept report can be sent; next() takes
        // the screen the new start opens.
        AppHarness.launch();
        AppHarness.next();
        // a later start shows the cached splash ad first; the report goes out once its countdown ends
        AppHarness.await(() -> PlayerFlow.count("POST /ticket/playFilmProgressUpload 0") > sent
                && kept.queryAllEntity(PlayReportEntity.class).isEmpty());
    }
}
