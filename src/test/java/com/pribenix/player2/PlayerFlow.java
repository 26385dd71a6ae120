package com.pribenix.player2;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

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

    /** Starts the app, signs in with the user's password (on to the main screen) and returns a fresh ticket of the film. */
    static String signInWithTicket(String mobile, int filmId) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppHarness.signIn(mobile);
        return ticket(mobile, filmId);
    }

    /** A new ticket of the film in the user's wallet (bought elsewhere in the app). */
    static String ticket(String mobile, int filmId) {
        StandInServer server = AppHarness.server();
        return MineEndpoints.addTickets(server.store, server.store.userByMobile(mobile).uId, filmId, 1, null);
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
        waitFor(player, () -> guide(player) != null || video.isPlaying());
        if (guide(player) != null) click(guide(player));
        waitFor(player, video::isPlaying);
    }

    static long count(String answer) {
        return AppHarness.server().requests().stream().filter(answer::equals).count();
    }

    /** AppHarness.waitFor, telling what the screen showed and what the server answered when it times out. */
    static void waitFor(Activity a, java.util.function.BooleanSupplier c) {
        AppHarness.waitFor(c, () -> AppHarness.describe(a));
    }

    static View guide(Activity a) {
        return a.findViewById(com.pribenix.player.R.id.player_guide_layer);
    }
}
