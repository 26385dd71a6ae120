package cn.melvono.mingzhi.motv;

import static cn.melvono.mingzhi.motv.AppHarness.idle;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pribenix.videohall.mvp.ui.fragment.HallKolFragment;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebView;

import cn.melvono.mingzhi.motv.mvp.MainActivity;
import cn.melvono.mingzhi.motv.mvp.ui.activity.RouterActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import motv.server.StandInServer;

/** Steps of the ticket and pay jobs (issue 7), each from the app's start; one test class a job, as the app keeps state in statics. */
final class TicketFlow {

    private TicketFlow() {
    }

    /** Signs in a phone with an SMS code from the start and returns the main screen (ticket home first). */
    static Activity login(String phone) {
        Activity login = AppHarness.startFresh();
        type(login, R.id.et_phone_no, phone);
        TextView send = login.findViewById(R.id.code_send);
        String label = send.getText().toString();
        tap(login, R.id.code_send);
        see(login, () -> !send.getText().toString().equals(label) && StandInServer.lastSmsCode(phone) != null);
        type(login, R.id.code_input, StandInServer.lastSmsCode(phone));
        tap(login, R.id.agree_privacy_btn);
        tap(login, R.id.tv_submit);
        Activity main = follow();
        assertEquals(MainActivity.class, main.getClass());
        return main;
    }

    static Activity menu(Activity main, String title) {
        tap(main, R.id.homeTab3Container);
        tapText(main, title);
        return follow();
    }

    static void redeem(Activity main, String code) {
        Activity cdkey = menu(main, "兑换码");
        type(cdkey, R.id.et_cdkey, code);
        tap(cdkey, R.id.bt_submit);
        waitFor(cdkey::isFinishing);
    }

    /** From the home page: the featured film, its buy button, then the SKU window's buy button. */
    static Activity buy(Activity main) {
        tapText(main, "星际邮差");
        Activity detail = follow();
        see(detail, () -> describe(detail).contains("科幻 / 126分钟"));
        tap(detail, R.id.detail_buy);
        see(detail, () -> popup() != null);
        tap(popup().getContentView().findViewById(R.id.btn_buy));
        return follow();
    }

    /** From the play tab's KOL hall: the open special's crowd button, then the pay screen it leads to. */
    static Activity crowd(Activity main) {
        View tab = main.findViewById(R.id.homeTab2Container);
        waitFor(() -> tab.getVisibility() == View.VISIBLE);
        tap(tab);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        View[] join = new View[1];
        waitFor(() -> {
            for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
                for (Fragment p : f.getChildFragmentManager().getFragments()) {
                    if (!(p instanceof HallKolFragment) || p.getView() == null) continue;
                    RecyclerView list = p.getView().findViewById(R.id.recyclerview);
                    for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount() && join[0] == null; i++) {
                        list.scrollToPosition(i);
                        idle();
                        join[0] = list.findViewById(R.id.shotaction);
                    }
                }
            }
            return join[0] != null;
        });
        tap(join[0]);
        return follow();
    }

    /** What the web page's JavaScript sends the app through its prompt bridge (Robolectric runs no script). */
    static void bridge(WebView page, String call) {
        page.getWebChromeClient().onJsPrompt(page, page.getUrl(), call, "", new JsPromptResult() {
            public void confirm(String result) {
            }

            public void confirm() {
            }

            public void cancel() {
            }
        });
        idle();
    }

    static Activity orders(Activity main) {
        Activity folder = menu(main, "我的影票");
        tap(folder, R.id.top_bar_right);
        return follow();
    }

    /** A tap, half a second after the last one, as the app's double-tap guard reads the wall clock. */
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

    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** Waits for the condition; a timeout reports what the screen shows and what the server answered. */
    static void see(Activity a, java.util.function.BooleanSupplier condition) {
        try {
            waitFor(condition);
        } catch (AssertionError e) {
            throw new AssertionError(describe(a) + "\n" + server().requests(), e);
        }
    }

    /** Scrolls the ticket home to a row: 1 the featured film, 2 the festival, 3 all films (0 is the banner). */
    static void scrollTo(Activity main, int row) {
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.showing_recyclerview)).getAdapter().getItemCount() > row);
        ((RecyclerView) main.findViewById(R.id.showing_recyclerview)).scrollToPosition(row);
        idle();
    }

    /** The next activity the app starts (through RouterActivity when a link is followed), created and shown. */
    static Activity follow() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (next[0].getComponent() == null) next[0].setComponent(next[0].resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        try {
            Activity a = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
            idle();
            return a instanceof RouterActivity ? follow() : a;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        idle();
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static int likes(Activity main) {
        String d = describe(main);
        int end = d.indexOf("人想看");
        int start = end;
        while (start > 0 && Character.isDigit(d.charAt(start - 1))) start--;
        assertTrue(end > start);
        return Integer.parseInt(d.substring(start, end));
    }
}
