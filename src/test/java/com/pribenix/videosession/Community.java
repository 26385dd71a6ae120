package com.pribenix.videosession;

import static cn.melvono.mingzhi.motv.AppHarness.idle;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.AppHarness.startFresh;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvono.mingzhi.motv.AppHarness;
import cn.melvono.mingzhi.motv.mvp.ui.activity.RouterActivity;

import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.videosession.view.PostView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What a person does in the community tests: sign in, follow app links, tap. */
final class Community {

    private Community() {
    }

    // ---- helpers: a person signing in, following links and tapping

    static Activity login(String phone) {
        return signIn(startFresh(), phone);
    }

    /** Signs out through the settings of the "me" tab, then signs in again with another phone. */
    static void switchUser(Activity main, String phone) {
        tap(main.findViewById(R.id.homeTab3Container));
        tapText(main, "设置");
        Activity settings = follow();
        tap(settings.findViewById(R.id.tv_login_out));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        waitFor(() -> !LoginUtil.haveUser());
        tap(main.findViewById(R.id.rl_user_header));
        signIn(follow(), phone);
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

    /** Password sign-in (every seeded tester has Test1234); returns MainActivity. */
    static Activity signIn(Activity login, String phone) {
        type(login, R.id.et_phone_no, phone);
        TextView mode = ((TopBarView) login.findViewById(R.id.topbar)).getRightTextView();
        if (!Boolean.FALSE.equals(mode.getTag())) {
            mode.performClick();
        }
        type(login, R.id.passcode_input, "Test1234");
        tap(login.findViewById(R.id.agree_privacy_btn));
        tap(login.findViewById(R.id.tv_submit));
        return follow();
    }

    /** Opens an app link (smartcinema://host), as tapping it in a message or a page does. */
    static Activity link(String host) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("smartcinema://" + host));
        intent.setClass(RuntimeEnvironment.getApplication(), RouterActivity.class);
        Robolectric.buildActivity(RouterActivity.class, intent).setup();
        return follow();
    }

    /** Waits until the screen shows the text; tells what it showed and what the server answered if it never does. */
    static void shows(Activity a, String text) {
        try {
            waitFor(() -> has(a.getWindow().getDecorView(), text));
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in " + AppHarness.describe(a) + "; " + server().requests());
        }
    }

    /** AppHarness.waitFor, telling the latest toast and what the server answered when it times out. */
    static void until(java.util.function.BooleanSupplier c) {
        try {
            waitFor(c);
        } catch (AssertionError e) {
            throw new AssertionError("timed out; toast " + ShadowToast.getTextOfLatestToast() + "; " + server().requests());
        }
    }

    static Activity follow() {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        try {
            waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                    && (started[0].getComponent() != null || started[0].resolveActivity(app.getPackageManager()) != null));
        } catch (AssertionError e) {
            throw new AssertionError("no next activity; toast " + ShadowToast.getTextOfLatestToast() + "; " + server().requests());
        }
        Intent intent = started[0];
        if (intent.getComponent() == null) {
            intent.setComponent(intent.resolveActivity(app.getPackageManager()));
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity instanceof RouterActivity ? follow() : activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        idle();
    }

    /** A person's tap: the app drops taps closer than 500 ms apart. */
    static void tap(View v) {
        AppHarness.click(v);
    }

    static void tapText(Activity a, String text) {
        waitFor(() -> find(a.getWindow().getDecorView(), text) != null);
        View v = find(a.getWindow().getDecorView(), text);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    /** Whether the view or one inside it shows the text (typed text in an input field does not count). */
    static boolean has(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && !(v instanceof EditText) && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (has(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
