package com.pribenix.player2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import com.jess.arms.utils.BaseLoginUtil;
import com.pribenix.passport.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.melvono.mingzhi.motv.AppHarness;
import cn.melvono.mingzhi.motv.mvp.ui.activity.RouterActivity;
import motv.server.MineEndpoints;
import motv.server.StandInServer;

/** Shared steps of the player tests: sign in from the app's start on WiFi, get a ticket, follow a film link. */
final class PlayerFlow {
    private PlayerFlow() {
    }

    /** Starts the app, signs in with an SMS code and returns a fresh ticket of the film for that user. */
    static String signInWithTicket(String mobile, int filmId) {
        StandInServer server = AppHarness.server();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity login = AppHarness.startFresh();
        ((EditText) login.findViewById(R.id.et_phone_no)).setText(mobile);
        AppHarness.click(login, R.id.code_send);
        AppHarness.waitFor(() -> StandInServer.lastSmsCode(mobile) != null);
        ((EditText) login.findViewById(R.id.code_input)).setText(StandInServer.lastSmsCode(mobile));
        SystemClock.sleep(600);
        AppHarness.click(login, R.id.agree_privacy_btn);
        SystemClock.sleep(600);
        AppHarness.click(login, R.id.tv_submit);
        AppHarness.waitFor(BaseLoginUtil::haveUser);
        return filmId == 0 ? null : MineEndpoints.addTickets(server.store, server.store.userByMobile(mobile).uId, filmId, 1, null);
    }

    /** Follows a film link (smartcinema://playMovie) as the system delivers it, and returns the screen it opens. */
    static Activity openLink(String ticket, int filmId) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        Robolectric.buildActivity(RouterActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("smartcinema://playMovie?ticketNum=" + ticket + "&skuId=" + filmId + "&filmId=" + filmId))).setup();
        return AppHarness.next();
    }

    /** Waits until the film plays, tapping away the first-run gesture guide if it shows. */
    static void waitPlaying(VideoDetailActivity player) {
        com.pribenix.baseplayer.player.SVideoView video = player.findViewById(com.pribenix.player.R.id.sVideo);
        AppHarness.waitFor(() -> guide(player) != null || video.isPlaying());
        if (guide(player) != null) guide(player).performClick();
        AppHarness.waitFor(video::isPlaying);
    }

    static View guide(Activity a) {
        return a.findViewById(com.pribenix.player.R.id.player_guide_layer);
    }
}
