package com.pribenix.videosession;

import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.idle;
import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.startFresh;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pribenix.baseui.view.TopBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat, friends and fans jobs (101-107, 119-121, 124), each from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    // ---- job 105
    @Test
    public void fanTabShowsTheServersCards() {
        Activity main = login("13800000001", "Test1234");
        waitFor(() -> main.findViewById(R.id.homeTab4Container).getVisibility() == View.VISIBLE);
        tap(main.findViewById(R.id.homeTab4Container));
        try {
            waitFor(() -> describe(main).contains("今日热议") && describe(main).contains("你心中的年度最佳国产片"));
        } finally {
            System.out.println("DBG " + describe(main) + "\nREQ " + cn.melvono.mingzhi.motv.AppHarness.server().requests());
            androidx.recyclerview.widget.RecyclerView rv = main.findViewById(R.id.recyclerview);
            System.out.println("DBG rv " + rv + " h=" + (rv == null ? -1 : rv.getHeight()) + " w=" + (rv == null ? -1 : rv.getWidth()) + " kids=" + (rv == null ? -1 : rv.getChildCount()) + " items=" + (rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount()) + " shown=" + (rv != null && rv.isShown()));
            for (View p = rv; p != null && p.getParent() instanceof View; p = (View) p.getParent()) System.out.println("DBG parent " + p.getClass().getSimpleName() + " vis=" + p.getVisibility() + " h=" + p.getHeight());
        }
    }

    /** Password sign-in from the app's start; returns MainActivity. */
    static Activity login(String phone, String password) {
        Activity login = startFresh();
        ((TextView) login.findViewById(R.id.et_phone_no)).setText(phone);
        ((TopBarView) login.findViewById(R.id.topbar)).getRightTextView().performClick();
        ((TextView) login.findViewById(R.id.passcode_input)).setText(password);
        tap(login.findViewById(R.id.agree_privacy_btn));
        tap(login.findViewById(R.id.tv_submit));
        Activity main = next();
        assertEquals("cn.melvono.mingzhi.motv.mvp.MainActivity", main.getClass().getName());
        return main;
    }

    /** A person's tap: the app drops taps closer than 500 ms apart. */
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
