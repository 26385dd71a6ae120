package com.pribenix.player2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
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
        try { org.robolectric.shadows.ShadowLog.stream = new java.io.PrintStream(new java.io.FileOutputStream("/tmp/player/test-log.txt")); } catch (Exception e) { }
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity login = AppHarness.startFresh();
        ((EditText) login.findViewById(R.id.et_phone_no)).setText(mobile);
        long sent = count("POST /user/sendCode 0");
        tap(login, R.id.code_send);
        dbg(login, () -> count("POST /user/sendCode 0") > sent);
        ((EditText) login.findViewById(R.id.code_input)).setText(StandInServer.lastSmsCode(mobile));
        tap(login, R.id.agree_privacy_btn);
        tap(login, R.id.tv_submit);
        dbg(login, BaseLoginUtil::haveUser);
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
        try {
            AppHarness.waitFor(() -> guide(player) != null || video.isPlaying());
        } catch (AssertionError e) {
            System.out.println("DEBUG " + AppHarness.describe(player) + " state=" + video.getPlayState() + " req=" + AppHarness.server().requests());
            throw e;
        }
        if (guide(player) != null) guide(player).performClick();
        AppHarness.waitFor(video::isPlaying);
    }

    static long count(String answer) {
        return AppHarness.server().requests().stream().filter(answer::equals).count();
    }

    static void dbg(Activity a, java.util.function.BooleanSupplier c) {
        try {
            AppHarness.waitFor(c);
        } catch (AssertionError e) {
            System.out.println("DEBUG " + AppHarness.describe(a) + " req=" + AppHarness.server().requests());
            throw e;
        }
    }

    /** A person's tap: the app drops taps closer than 500 ms apart by the wall clock. */
    static void tap(Activity a, int id) {
        try {
            Thread.sleep(520);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        AppHarness.click(a, id);
    }

    static View guide(Activity a) {
        return a.findViewById(com.pribenix.player.R.id.player_guide_layer);
    }
}
