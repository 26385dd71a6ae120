package cn.melvono.mingzhi.motv;

import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.idle;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.AppHarness.startFresh;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.melvono.mingzhi.motv.mvp.MainActivity;
import cn.melvono.mingzhi.motv.mvp.ui.activity.RouterActivity;

import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.utils.LoginUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import motv.server.StandInServer;

/** Steps of the "me" tab tests: sign in from the start, open the tab and its entries, tap and read as a person would. */
final class MineFlow {
    private MineFlow() {
    }

    /**
     * Signs in from the start (main null) or from the "me" tab's header; seeded users (138...) with their password, a new
     * phone with an SMS code. Returns the main screen.
     */
    static Activity login(Activity main, String phone) {
        Activity login = main == null ? startFresh() : menuHeader(main);
        type(login, R.id.et_phone_no, phone);
        if (phone.startsWith("138")) {
            tap(((TopBarView) login.findViewById(R.id.topbar)).getRightTextView());
            type(login, R.id.passcode_input, "Test1234");
        } else {
            TextView send = login.findViewById(R.id.code_send);
            String label = send.getText().toString();
            tap(login, R.id.code_send);
            waitFor(() -> !send.getText().toString().equals(label) && StandInServer.lastSmsCode(phone) != null);
            type(login, R.id.code_input, StandInServer.lastSmsCode(phone));
        }
        tap(login, R.id.agree_privacy_btn);
        tap(login, R.id.tv_submit);
        Activity next = follow();
        assertEquals(MainActivity.class, next.getClass());
        return next;
    }

    private static Activity menuHeader(Activity main) {
        tap(main, R.id.rl_user_header);
        return follow();
    }

    /** Opens the "me" tab and waits for its menu. */
    static Activity me(Activity main) {
        tap(main, R.id.homeTab3Container);
        waitFor(() -> describe(main).contains("关于我们") || describe(main).contains(main.getString(R.string.center_set)));
        return main;
    }

    static Activity menu(Activity main, String title) {
        tapText(main, title);
        return follow();
    }

    static void logout(Activity settings) {
        tap(settings, R.id.tv_login_out);
        tap(ShadowDialog.getLatestDialog().findViewById(com.pribenix.baseui.R.id.tv_right));
        waitFor(() -> !LoginUtil.haveUser());
    }

    /** The count shown on the "me" tab entry with this title ("" when none). */
    static String badge(Activity main, String title) {
        View row = (View) find(main.getWindow().getDecorView(), title).getParent();
        TextView badge = row.findViewById(R.id.tv_menu_badge);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /** The text of the latest toast (the app's toasts carry their own TextView). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : t.getView() instanceof TextView ? ((TextView) t.getView()).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the next screen the app starts, creates it (through RouterActivity when a link goes there) and returns it. */
    static Activity follow() {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        try {
            waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no next activity; toast " + toast() + "; " + server().requests());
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

    /** Waits until the screen shows the text, letting frames pass and scrolling lists down as a person would. */
    static void see(Activity a, String text) {
        try {
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                if (describe(a).contains(text)) {
                    return true;
                }
                RecyclerView list = a.findViewById(R.id.recycler_view);
                if (list != null) {
                    list.scrollBy(0, Math.max(1, list.getHeight() / 2));
                }
                return false;
            });
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in " + describe(a) + "; " + server().requests());
        }
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        idle();
    }

    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    static void tap(View v) {
        AppHarness.click(v);
    }

    static void tapText(Activity a, String text) {
        see(a, text);
        View v = find(a.getWindow().getDecorView(), text);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        tap(v);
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
