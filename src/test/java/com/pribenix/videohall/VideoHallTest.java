package com.pribenix.videohall;

import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.idle;
import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.AppHarness.startFresh;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jess.arms.utils.BaseLoginUtil;
import com.pribenix.videohall.mvp.ui.fragment.VideoNewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Predicate;

import cn.melvono.mingzhi.motv.AppHarness;
import motv.server.StandInServer;

/** Video hall jobs 63-69, each from the app's start with the play tab switched on by the server's config. */
@RunWith(RobolectricTestRunner.class)
public class VideoHallTest {

    // ---- job 63
    @Test
    public void hallShowsTheServersHallsAndMyTickets() {
        FragmentActivity main = hall("13800000001");
        waitFor(() -> texts(main).contains("远山的回声") && texts(main).contains("夜航 KOL 放映厅"));
        page(main, 1);
        waitFor(() -> texts(main).contains("夜航 KOL 放映厅"));
        page(main, 2);
        waitFor(() -> texts(main).contains("远山的回声 首映礼"));
        System.out.println("Reached: " + describe(main));
    }

    static FragmentActivity hall(String mobile) {
        StandInServer server = server();
        Activity login = startFresh();
        ((TextView) login.findViewById(com.pribenix.passport.R.id.et_phone_no)).setText(mobile);
        tap(login.findViewById(com.pribenix.passport.R.id.code_send));
        waitFor(() -> StandInServer.lastSmsCode(mobile) != null);
        ((TextView) login.findViewById(com.pribenix.passport.R.id.code_input)).setText(StandInServer.lastSmsCode(mobile));
        tap(login.findViewById(com.pribenix.passport.R.id.agree_privacy_btn));
        tap(login.findViewById(com.pribenix.passport.R.id.tv_submit));
        waitFor(BaseLoginUtil::haveUser);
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

    static void tap(View v) {
        SystemClock.sleep(520);
        v.performClick();
        idle();
    }

    static String texts(Activity a) {
        return describe(a);
    }
}
