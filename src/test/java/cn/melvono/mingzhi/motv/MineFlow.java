package cn.melvono.mingzhi.motv;

import static cn.melvono.mingzhi.motv.AppHarness.find;
import static cn.melvono.mingzhi.motv.AppHarness.tapText;
import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.startFresh;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.melvono.mingzhi.motv.mvp.MainActivity;

import com.pribenix.baseui.view.utils.LoginUtil;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Steps of the "me" tab tests: sign in from the start, open the tab and its entries, tap and read as a person would. */
final class MineFlow {
    private MineFlow() {
    }

    /** Signs in (AppHarness.signIn) from the start (main null) or from the "me" tab's header; returns the main screen. */
    static Activity login(Activity main, String phone) {
        Activity next = AppHarness.signIn(main == null ? startFresh() : menuHeader(main), phone);
        assertEquals(MainActivity.class, next.getClass());
        return next;
    }

    private static Activity menuHeader(Activity main) {
        click(main, R.id.rl_user_header);
        return next();
    }

    /** Opens the "me" tab and waits for its menu. */
    static Activity me(Activity main) {
        click(main, R.id.homeTab3Container);
        waitFor(() -> describe(main).contains("关于我们") || describe(main).contains(main.getString(R.string.center_set)));
        return main;
    }

    static Activity menu(Activity main, String title) {
        tapText(main, title);
        return next();
    }

    static void logout(Activity settings) {
        click(settings, R.id.tv_login_out);
        click(ShadowDialog.getLatestDialog().findViewById(com.pribenix.baseui.R.id.tv_right));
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
            throw new AssertionError("no \"" + text + "\" in " + describe(a), e);
        }
    }
}
