package com.pribenix.videosession;

import static cn.melvono.mingzhi.motv.AppHarness.signIn;
import static cn.melvono.mingzhi.motv.AppHarness.tapText;
import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import cn.melvono.mingzhi.motv.AppHarness;
import cn.melvono.mingzhi.motv.mvp.ui.activity.RouterActivity;

import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.videosession.view.PostView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What a person does in the community tests: sign in, follow app links, tap. */
final class Community {

    private Community() {
    }

    // ---- helpers: a person signing in, following links and tapping

    static Activity login(String phone) {
        return signIn(phone);
    }

    /** Signs out through the settings of the "me" tab, then signs in again with another phone. */
    static void switchUser(Activity main, String phone) {
        click(main.findViewById(R.id.homeTab3Container));
        tapText(main, "设置");
        Activity settings = next();
        click(settings.findViewById(R.id.tv_login_out));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        waitFor(() -> !LoginUtil.haveUser());
        click(main.findViewById(R.id.rl_user_header));
        signIn(next(), phone);
    }

    /** The topmost post under the view that shows the text ("" for any). */
    static View post(View v, String text) {
        if (v instanceof PostView || v.getVisibility() != View.VISIBLE) {
            return v instanceof PostView && has(v, text) ? v : null;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = post(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** Opens an app link (smartcinema://host), as tapping it in a message or a page does. */
    static Activity link(String host) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("smartcinema://" + host));
        intent.setClass(RuntimeEnvironment.getApplication(), RouterActivity.class);
        Robolectric.buildActivity(RouterActivity.class, intent).setup();
        return next();
    }

    /** Waits, the app's clock running (a page slides in), until the screen shows the text; tells what it showed and what the server answered if it never does. */
    static void shows(Activity a, String text) {
        waitFor(() -> {
            AppHarness.pass(20);
            return has(a.getWindow().getDecorView(), text);
        }, () -> "no " + text + " in " + AppHarness.describe(a));
    }

    /** Whether the view or one inside it shows the text where a person can read it (typing in an input field does not count). */
    static boolean has(View v, String text) {
        return AppHarness.texts(v).stream().anyMatch(t -> t.contains(text));
    }
}
