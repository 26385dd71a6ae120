package com.pribenix.baseui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.TimeUnit;

import cn.melvono.mingzhi.motv.AppHarness;

/** Shared steps of the library tests: signing in from the app's start, a person's taps, the dialog of a type on screen. */
final class LibsFlow {
    private LibsFlow() {
    }

    /** Starts the app on WiFi, signs in with the user's password and returns the main screen. */
    static Activity signIn(String mobile) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        return AppHarness.signIn(mobile);
    }

    /** Waits for a shown dialog of the type, the screen's clock running meanwhile, and returns it. */
    static <T extends Dialog> T shown(Class<T> type) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            found[0] = ShadowDialog.getShownDialogs().stream().filter(d -> type.isInstance(d) && d.isShowing()).reduce((a, b) -> b).orElse(null);
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** AppHarness.waitFor, telling the dialogs shown when it times out. */
    static void waitFor(java.util.function.BooleanSupplier condition) {
        AppHarness.waitFor(condition, () -> "dialogs=" + ShadowDialog.getShownDialogs());
    }
}
