package com.pribenix.baseui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;

import com.jess.arms.utils.BaseLoginUtil;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.passport.R;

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
        Activity login = AppHarness.startFresh();
        ((EditText) login.findViewById(R.id.et_phone_no)).setText(mobile);
        tap(((TopBarView) login.findViewById(R.id.topbar)).getRightTextView());
        ((EditText) login.findViewById(R.id.passcode_input)).setText("Test1234");
        tap(login.findViewById(R.id.agree_privacy_btn));
        tap(login.findViewById(R.id.tv_submit));
        AppHarness.waitFor(BaseLoginUtil::haveUser);
        return AppHarness.next();
    }

    /** A person's tap: the app drops taps closer than 500 ms apart by the wall clock. */
    static void tap(View v) {
        AppHarness.click(v);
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

    /** AppHarness.waitFor, telling what the server answered when it times out. */
    static void waitFor(java.util.function.BooleanSupplier condition) {
        try {
            AppHarness.waitFor(condition);
        } catch (AssertionError e) {
            System.out.println("Timed out; dialogs=" + ShadowDialog.getShownDialogs() + " requests=" + AppHarness.server().requests());
            throw e;
        }
    }
}
