package com.pribenix.videohall;

import static cn.melvono.mingzhi.motv.AppHarness.signIn;
import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.idle;
import static cn.melvono.mingzhi.motv.AppHarness.pass;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.videohall.mvp.ui.fragment.VideoNewFragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import motv.server.MineEndpoints;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Shared steps of the video hall tests: from the app's start, sign in, hold two tickets, open the play tab. */
final class HallFlow {
    private HallFlow() {
    }

    /** Signs a new user in by SMS, gives them a ticket for films 1 and 4, and opens the play tab (the server's config shows it). */
    static FragmentActivity hall(String mobile) {
        FragmentActivity main = (FragmentActivity) signIn(mobile);
        String uId = server().store.userByMobile(mobile).uId;
        MineEndpoints.addTickets(server().store, uId, 1, 1, null);
        MineEndpoints.addTickets(server().store, uId, 4, 1, null);
        View tab = main.findViewById(cn.melvono.mingzhi.motv.R.id.homeTab2Container);
        waitFor(() -> tab.getVisibility() == View.VISIBLE);
        click(tab);
        return main;
    }

    /** Swipes the hall to a sub-tab: 0 large hall, 1 KOL, 2 premiere. */
    static void page(FragmentActivity main, int index) {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(index, false);
        idle();
    }

    /** A view of a hall sub-tab, once that page has one. */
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

    /** Scrolls a sub-tab's list until a row holding the view appears. */
    @SuppressWarnings("unchecked")
    static <V extends View> V row(FragmentActivity main, Class<? extends Fragment> page, int id) {
        RecyclerView list = waitForView(main, page, R.id.recyclerview);
        View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount() && found[0] == null; i++) {
                list.scrollToPosition(i);
                idle();
                found[0] = list.findViewById(id);
            }
            return found[0] != null;
        });
        return (V) found[0];
    }

    /** Waits, as time passes (a tapped tab's page slides in), until the screen shows all the texts; on time-out tells what it showed. */
    static void shows(Activity a, String... texts) {
        try {
            waitFor(() -> {
                pass(20);
                for (String t : texts) if (!describe(a).contains(t)) return false;
                return true;
            });
        } catch (AssertionError e) {
            throw new AssertionError("Not shown: " + describe(a), e);
        }
    }

    /** Whether the server gave this answer after the mark ("GET /play/getFilmPlayInfo 0"). */
    static boolean since(int mark, String request) {
        List<String> all = server().requests();
        return all.subList(mark, all.size()).contains(request);
    }

    /** The same account acting on another phone. */
    static JsonObject call(String path) throws Exception {
        return call(path, LoginUtil.getUser().getuToken());
    }

    /** A call from a phone signed in with this token; the server's answer. */
    static JsonObject call(String path, String token) throws Exception {
        Request.Builder request = new Request.Builder().url("https://" + server().host() + path);
        try (Response answer = new OkHttpClient().newCall(token == null ? request.build() : request.header("Authorization", token).build()).execute()) {
            return JsonParser.parseString(answer.body().string()).getAsJsonObject();
        }
    }

    /** Another person signing in on their own phone with their password (Test1234, as data.json gives it); their token. */
    static String phone(String mobile) throws Exception {
        return call("/user/login?uLgtype=1&uMobile=" + mobile + "&uPassword=2c9341ca4cf3d87b9e4eb905d6a3ec45", null)
                .getAsJsonObject("data").get("uToken").getAsString();
    }
}
