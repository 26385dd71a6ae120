package cn.melvono.mingzhi.motv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.pribenix.passport.mvp.ui.activity.LoginActivity;

/** The app's start: the privacy dialog, then the splash, then the login screen for a new user. Also the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void newUserAgreesAndReachesLogin() {
        AppHarness.launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Activity reached = AppHarness.startFresh();
        System.out.println("Reached: " + AppHarness.describe(reached));
        assertEquals(LoginActivity.class, reached.getClass());
        AppHarness.waitFor(() -> AppHarness.server().requests().contains("GET /index/getStarPage 0"));
    }
}
