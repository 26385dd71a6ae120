package com.pribenix.videohall;

import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.idle;
import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.AppHarness.startFresh;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.utils.BaseLoginUtil;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.passport.utils.CountDownUtil;
import com.pribenix.videohall.mvp.ui.fragment.HallKolFragment;
import com.pribenix.videohall.mvp.ui.fragment.LargeFragment;
import com.pribenix.videohall.mvp.ui.fragment.VideoNewFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import motv.server.MineEndpoints;
import motv.server.StandInServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Video hall jobs 63-69, each from the app's start with the play tab switched on by the server's config. */
@RunWith(RobolectricTestRunner.class)
public class VideoHallTest {

    @After
    public void tearDown() {
        CountDownUtil.instance().isSendCodeTimeFinish = true;
    }

    // ---- job 63
    @Test
    public void hallShowsTheServersHallsAndMyTickets() {
        FragmentActivity main = hall("13900000063");
        waitFor(() -> describe(main).contains("远山的回声") && describe(main).contains("星际邮差"));
        page(main, 1);
        waitFor(() -> describe(main).contains("夜航 KOL 放映厅"));
        page(main, 2);
        waitFor(() -> describe(main).contains("远山的回声 首映礼"));
    }

    // ---- job 64: the ticket check is the player's /play/getFilmPlayInfo; a ticket gone from the folder is refused
    @Test
    public void myTicketOpensThePlayerAndAGoneTicketIsRefused() throws Exception {
        FragmentActivity main = hall("13900000064");
        RecyclerView cards = waitForView(main, LargeFragment.class, R.id.rv_my_tickets);
        waitFor(() -> cards.getChildCount() > 0);
        int mark = server().requests().size();
        tap(cards.getChildAt(0));
        Activity player = next();
        String ticket = player.getIntent().getStringExtra("ticketNum");
        assertEquals("com.pribenix.player2.VideoDetailActivity", player.getClass().getName());
        waitFor(() -> since(mark, "GET /play/getFilmPlayInfo 0"));
        player.finish();
        call("/ticket/delete?ticketNo=" + ticket);
        tap(cards.getChildAt(0));
        Activity refused = next();
        waitFor(() -> since(mark, "GET /play/getFilmPlayInfo 135051004"));
        System.out.println("Refused: " + describe(refused));
    }

    // ---- job 65
    @Test
    public void browsingTheHallEarnsPoints() {
        FragmentActivity main = hall("13900000065");
        int mark = server().requests().size();
        page(main, 1);
        page(main, 0);
        waitFor(() -> since(mark, "GET /points/slidingTask/info 0"));
        RecyclerView list = waitForView(main, LargeFragment.class, R.id.recyclerview);
        list.smoothScrollBy(0, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        waitFor(() -> since(mark, "POST /points/slidingTask/report 0"));
        TextView count = main.findViewById(R.id.tv_task_count);
        waitFor(() -> count.getText().toString().contains("1"));
    }

    // ---- job 66
    @Test
    public void completedScreeningsFromTheKolHall() {
        FragmentActivity main = hall("13900000066");
        page(main, 1);
        tap(waitForView(main, HallKolFragment.class, R.id.hor_more));
        Activity list = next();
        waitFor(() -> describe(list).contains("夜航 导演专场"));
    }

    // ---- job 67
    @Test
    public void specialsListFromTheKolHall() {
        FragmentActivity main = hall("13900000067");
        page(main, 1);
        tap(waitForView(main, HallKolFragment.class, R.id.more));
        Activity list = next();
        waitFor(() -> describe(list).contains("放映员阿周") && describe(list).contains("资深影评人"));
        int mark = server().requests().size();
        tap(list.findViewById(R.id.shotaction));
        waitFor(() -> since(mark, "GET /fans/special/canJoin 0"));
    }

    // ---- job 68
    @Test
    public void ticketLogListsWhatTheServerRecorded() {
        FragmentActivity main = hall("13900000068");
        ARouter.getInstance().build("/videohall/TicketLogActivity").navigation(main);
        Activity log = next();
        waitFor(() -> describe(log).contains("星际邮差") && describe(log).contains("远山的回声"));
    }

    // ---- job 69
    @Test
    public void privateRoomContactsFromTheHall() {
        FragmentActivity main = hall("13900000069");
        tap(waitForView(main, LargeFragment.class, R.id.cons));
        assertEquals("NewPrivateRoomContactActivity", next().getClass().getSimpleName());
    }

    /** Signs a new user in by SMS, gives them a ticket for films 1 and 4, and opens the play tab. */
    static FragmentActivity hall(String mobile) {
        server();
        Activity login = startFresh();
        ((TextView) login.findViewById(com.pribenix.passport.R.id.et_phone_no)).setText(mobile);
        tap(login.findViewById(com.pribenix.passport.R.id.code_send));
        waitFor(() -> StandInServer.lastSmsCode(mobile) != null);
        ((TextView) login.findViewById(com.pribenix.passport.R.id.code_input)).setText(StandInServer.lastSmsCode(mobile));
        tap(login.findViewById(com.pribenix.passport.R.id.agree_privacy_btn));
        tap(login.findViewById(com.pribenix.passport.R.id.tv_submit));
        waitFor(BaseLoginUtil::haveUser);
        String uId = server().store.userByMobile(mobile).uId;
        MineEndpoints.addTickets(server().store, uId, 1, 1, null);
        MineEndpoints.addTickets(server().store, uId, 4, 1, null);
        FragmentActivity main = (FragmentActivity) next();
        View tab = main.findViewById(cn.melvono.mingzhi.motv.R.id.homeTab2Container);
        waitFor(() -> tab.getVisibility() == View.VISIBLE);
        tap(tab);
        return main;
    }

    static void page(FragmentActivity main, int index) {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(index, false);
        idle();
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V waitForView(FragmentActivity main, Class<? extends Fragment> page, int id) {
        View[] found = new View[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (!(f instanceof VideoNewFragment)) continue;
                for (Fragment p : f.getChildFragmentManager().getFragments()) {
                    if (page.isInstance(p) && p.getView() != null) found[0] = p.getView().findViewById(id);
                }
            }
            return found[0] != null;
        });
        return (V) found[0];
    }

    static boolean since(int mark, String request) {
        List<String> all = server().requests();
        return all.subList(mark, all.size()).contains(request);
    }

    /** The same account acting on another phone. */
    static void call(String path) throws Exception {
        new OkHttpClient().newCall(new Request.Builder().url("https://" + server().host() + path)
                .header("Authorization", LoginUtil.getUser().getuToken()).build()).execute().close();
    }

    /** A person's tap: the app drops taps closer than 500 ms apart (wall clock). */
    static void tap(View v) {
        try {
            Thread.sleep(520);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        v.performClick();
        idle();
    }
}
