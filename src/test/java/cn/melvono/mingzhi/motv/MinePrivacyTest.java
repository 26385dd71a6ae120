/*
 * Signs in, opens privacy settings from settings, picks the all-content option, leaves the screen
 * and reopens it. The first wait holds the click back until index_permission_key is present in the
 * app's preferences. Saving is observed as a saveInfo request on the test server.
 */
package cn.melvono.mingzhi.motv;

import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static cn.melvono.mingzhi.motv.MineFlow.login;
import static cn.melvono.mingzhi.motv.MineFlow.me;
import static cn.melvono.mingzhi.motv.MineFlow.menu;

import android.app.Activity;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.jess.arms.utils.BaseSharePreferenceUtill;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Privacy settings; the visibility a user picks is kept by the server and shown on the next visit. */
@RunWith(RobolectricTestRunner.class)
public class MinePrivacyTest {

    @Test
    public void pickedVisibilityIsStored() {
        Activity settings = menu(me(login(null, "13900000057")), "设置");
        Activity privacy = open(settings);
        waitFor(() -> BaseSharePreferenceUtill.getSharedPreferences(privacy).contains("index_permission_key"));
        click(privacy, R.id.setting_power_look_all_content);
        click(privacy, com.pribenix.baseui.R.id.top_bar_left);
        // onPause is called directly through instrumentation after the back tap, and the saveInfo
        // request is awaited only after that call.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(privacy);
        waitFor(() -> server().requests().stream().anyMatch(q -> q.contains("/personal/user/saveInfo")));
        Activity again = open(settings);
        // The reopened screen must show the all-content mark and hold the friends-only one
        // INVISIBLE, not GONE.
        waitFor(() -> again.findViewById(R.id.iv_setting_power_look_all).getVisibility() == View.VISIBLE
                && again.findViewById(R.id.iv_setting_power_friend).getVisibility() == View.INVISIBLE);
    }

    /**
     * Each call opens a new privacy screen from the same settings screen.
     */
    private static Activity open(Activity settings) {
        click(settings, R.id.ll_privacy_settings);
        return next();
    }
}
