package com.pribenix.baseui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.melvono.mingzhi.motv.AppHarness;
import cn.melvono.mingzhi.motv.mvp.ui.activity.AboutUsActivity;
import cn.melvono.mingzhi.motv.mvp.ui.activity.RouterActivity;

/** A smartcinema://route link, as the system delivers it, opens the screen its inner link names. */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {

    @Test
    public void routeLinkOpensItsScreen() {
        AppHarness.startFresh();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // The inner link and its own query (from=push) sit unescaped inside uridata; the asserts
        // below show the query still reaches AboutUsActivity as the "from" extra.
        Robolectric.buildActivity(RouterActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("smartcinema://route?uridata=smartcinema://aboutUs?from=push"))).setup();
        Activity about = AppHarness.next();
        assertEquals(AboutUsActivity.class, about.getClass());
        assertEquals("push", about.getIntent().getStringExtra("from"));
    }

    /** A logged-out user's link to the coupon list opens the login and leaves no blank router screen behind. */
    @Test
    public void loginLinkLeavesNoRouterBehind() {
        AppHarness.startFresh();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        Activity router = Robolectric.buildActivity(RouterActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("smartcinema://route?uridata=smartcinema://couponList"))).setup().get();
        assertEquals("LoginActivity", AppHarness.next().getClass().getSimpleName());
        // isFinishing is true only once the router has called finish, so no router screen stays
        // under the login.
        assertTrue(router.isFinishing());
    }
}
