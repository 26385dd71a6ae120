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
import com.pribenix.baseui.view.TopBarView;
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
        Activity login = AppHarness.startFresh();
        ((EditText) login.findViewById(R.id.et_phone_no)).setText(mobile);
        tap(((TopBarView) login.findViewById(R.id.topbar)).getRightTextView());
        ((EditText) login.findViewById(R.id.passcode_input)).setText("Test1234");
        tap(login, R.id.agree_privacy_btn);
        tap(login, R.id.tv_submit);
        waitFor(login, BaseLoginUtil::haveUser);
        AppHarness.next();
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
        if (guide(player) != null) guide(player).performClick();
        waitFor(player, video::isPlaying);
    }

    static long count(String answer) {
        return AppHarness.server().requests().stream().filter(answer::equals).count();
    }

    /** AppHarness.waitFor, telling what the screen showed and what the server answered when it times out. */
    static void waitFor(Activity a, java.util.function.BooleanSupplier c) {
        try {
            AppHarness.waitFor(c);
        } catch (AssertionError e) {
            System.out.println("Timed out on " + AppHarness.describe(a) + " req=" + AppHarness.server().requests());
            throw e;
        }
    }

    /** A person's tap: the app drops taps closer than 500 ms apart by the wall clock. */
    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    static void tap(View v) {
        AppHarness.click(v);
    }

    static View guide(Activity a) {
        return a.findViewById(com.pribenix.player.R.id.player_guide_layer);
    }
}
