package cn.melvono.mingzhi.motv;

import static cn.melvono.mingzhi.motv.AppHarness.type;
import static cn.melvono.mingzhi.motv.AppHarness.tapText;
import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.idle;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pribenix.videohall.mvp.ui.fragment.HallKolFragment;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebView;

import cn.melvono.mingzhi.motv.mvp.MainActivity;

import org.robolectric.RuntimeEnvironment;

/** Steps of the ticket and pay jobs, each from the app's start; one test class a job, as the app keeps state in statics. */
final class TicketFlow {

    private TicketFlow() {
    }

    /** Signs the phone in from the start (AppHarness.signIn) and returns the main screen (ticket home first). */
    static Activity login(String phone) {
        Activity main = AppHarness.signIn(phone);
        assertEquals(MainActivity.class, main.getClass());
        return main;
    }

    static Activity menu(Activity main, String title) {
        click(main, R.id.homeTab3Container);
        tapText(main, title);
        return next();
    }

    static void redeem(Activity main, String code) {
        Activity cdkey = menu(main, "兑换码");
        type(cdkey, R.id.et_cdkey, code);
        click(cdkey, R.id.bt_submit);
        waitFor(cdkey::isFinishing);
    }

    /** From the home page: the featured film, its buy button, then the SKU window's buy button. */
    static Activity buy(Activity main) {
        tapText(main, "星际邮差");
        Activity detail = next();
        see(detail, () -> describe(detail).contains("科幻 / 126分钟"));
        click(detail, R.id.detail_buy);
        see(detail, () -> popup() != null);
        click(popup().getContentView().findViewById(R.id.btn_buy));
        return next();
    }

    /** From the play tab's KOL hall: the open special's crowd button, then the pay screen it leads to. */
    static Activity crowd(Activity main) {
        View tab = main.findViewById(R.id.homeTab2Container);
        waitFor(() -> tab.getVisibility() == View.VISIBLE);
        click(tab);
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
        click(join[0]);
        return next();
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
        click(folder, R.id.top_bar_right);
        return next();
    }

    /** Waits for the condition; a timeout reports what the screen shows and what the server answered. */
    static void see(Activity a, java.util.function.BooleanSupplier condition) {
        waitFor(condition, () -> describe(a));
    }

    /** Scrolls the ticket home to a row: 1 the featured film, 2 the festival, 3 all films (0 is the banner). */
    static void scrollTo(Activity main, int row) {
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.showing_recyclerview)).getAdapter().getItemCount() > row);
        ((RecyclerView) main.findViewById(R.id.showing_recyclerview)).scrollToPosition(row);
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
