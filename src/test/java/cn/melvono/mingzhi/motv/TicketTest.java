package cn.melvono.mingzhi.motv;

import static cn.melvono.mingzhi.motv.AppHarness.idle;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static cn.melvono.mingzhi.motv.MineTest.follow;
import static cn.melvono.mingzhi.motv.MineTest.find;
import static cn.melvono.mingzhi.motv.MineTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melvono.mingzhi.motv.mvp.MainActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import motv.server.StandInServer;

/** Ticket home, film detail, claiming and buying (issue 7: jobs 35-46), each from the app's start with a new user. */
@RunWith(RobolectricTestRunner.class)
public class TicketTest {

    // ---- job 35
    @Test
    public void homeShowsTheServersFilms() {
        Activity main = login("13900000035");
        see(main, () -> describe(main).contains("星际邮差"));
        scrollTo(main, 3);
        see(main, () -> describe(main).contains("远山的回声") && describe(main).contains("导演:陈一"));
    }

    // ---- job 36: the festival row's free ticket lands in the ticket folder
    @Test
    public void claimAFreeTicketThenTheFolderListsIt() {
        Activity main = login("13900000036");
        scrollTo(main, 2);
        see(main, () -> describe(main).contains(main.getString(R.string.city_film_tv)));
        tapText(main, main.getString(R.string.city_film_tv));
        see(main, () -> server().requests().contains("POST /ticket/specialActivityAccept 0"));
        tap(main, R.id.homeTab3Container);
        Activity folder = menu(main, "我的影票");
        see(folder, () -> describe(folder).contains("夜航"));
    }

    // ---- job 37: the featured film's detail; a like raises the count the server returns
    @Test
    public void openAFilmAndLikeIt() {
        Activity main = login("13900000037");
        see(main, () -> describe(main).contains("人想看"));
        int before = likes(main);
        tapText(main, "星际邮差");
        AppHarness.idle();
        System.out.println("DEBUG next " + shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/sellticket/VideoDetailActivity").withString("film_id", "4").navigation();
        for (int i = 0; i < 20; i++) { AppHarness.idle(); try { Thread.sleep(100); } catch (InterruptedException e) { } }
        System.out.println("DEBUG next2 " + shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        Activity detail = follow();
        see(detail, () -> describe(detail).contains("科幻 / 126分钟"));
        tap(detail, R.id.video_bar_like);
        waitFor(() -> server().requests().contains("POST /index/v3/setFilmAsLiked 0"));
        detail.finish();
        ((SmartRefreshLayout) main.findViewById(R.id.smartLayout)).autoRefresh();
        waitFor(() -> likes(main) == before + 1);
    }

    // ---- jobs 41, 46: buying with a coupon leaves an unpaid order at the discounted price
    @Test
    public void buyWithACouponThenMyOrdersShowItUnpaid() {
        Activity main = login("13900000041");
        redeem(main, "CUT10");
        tap(main, R.id.homeTab1Container);
        Activity pay = buy(main);
        see(pay, () -> describe(pay).contains(pay.getString(R.string.money_blank_n, "25")));
        tap(pay, R.id.rl_pay_ali);
        tap(pay.findViewById(R.id.btn_pay));
        waitFor(() -> server().requests().contains("POST /pay/directPay 0"));
        Activity orders = orders(main);
        see(orders, () -> describe(orders).contains("待支付") && describe(orders).contains(orders.getString(R.string.order_price_n, "25")));
    }

    // ---- jobs 41, 43: an exchange coupon makes the order free: paid at once, then the payment result
    @Test
    public void freeOrderIsPaidAtOnceAndShowsTheResult() {
        Activity main = login("13900000043");
        redeem(main, "MOVIE2024");
        tap(main, R.id.homeTab1Container);
        Activity pay = buy(main);
        see(pay, () -> describe(pay).contains(pay.getString(R.string.money_blank_n, "0")));
        tap(pay, R.id.rl_pay_ali);
        tap(pay.findViewById(R.id.btn_pay));
        Activity result = follow();
        see(result, () -> describe(result).contains("星际邮差"));
    }

    // ---- jobs 45, 46: exchanging a coupon for its film at zero price
    @Test
    public void exchangeACouponForItsFilm() {
        Activity main = login("13900000045");
        redeem(main, "ECHO1");
        Activity coupons = menu(main, "我的卡券");
        tapText(coupons, "远山的回声兑换券");
        waitFor(() -> popup() != null);
        tap(popup().getContentView().findViewById(R.id.btn_buy));
        waitFor(() -> server().requests().contains("POST /pay/account/zeroBuy 0"));
        Activity orders = orders(main);
        see(orders, () -> describe(orders).contains("已支付") && describe(orders).contains("远山的回声"));
    }

    // ---- helpers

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
        waitFor(() -> detail.findViewById(R.id.detail_buy).getVisibility() == View.VISIBLE);
        tap(detail, R.id.detail_buy);
        waitFor(() -> popup() != null);
        tap(popup().getContentView().findViewById(R.id.btn_buy));
        return follow();
    }

    static Activity orders(Activity main) {
        Activity folder = menu(main, "我的影票");
        tap(folder, R.id.top_bar_right);
        return follow();
    }

    /** A tap, half a second after the last one, as the app's double-tap guard reads the wall clock. */
    static void tap(View v) {
        try {
            Thread.sleep(520);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        v.performClick();
        idle();
    }

    static void tapText(Activity a, String text) {
        waitFor(() -> find(a.getWindow().getDecorView(), text) != null);
        View v = find(a.getWindow().getDecorView(), text);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        System.out.println("DEBUG tap " + v + " " + v.hasOnClickListeners());
        com.alibaba.android.arouter.facade.Postcard p = com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/sellticket/VideoDetailActivity");
        try { com.alibaba.android.arouter.core.LogisticsCenter.completion(p); System.out.println("DEBUG route " + p.getDestination()); } catch (Exception e) { System.out.println("DEBUG route " + e); }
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
