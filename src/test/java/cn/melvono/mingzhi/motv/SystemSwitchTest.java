/*
 * Checks that two server switches change what the app shows. Each test sets a flag in the server
 * store's "switches" object before signing in, then waits for the effect. The maintenance test
 * expects a cover view over the main screen. The one-click test fakes a ready SIM with mobile
 * data, waits until the app has saved the switch, signs out, clears queued activity starts and
 * starts the app again, expecting the phone login screen.
 */
package cn.melvono.mingzhi.motv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;

import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.passport.mvp.ui.activity.PhoneAuthActivity;
import com.pribenix.passport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.melvono.mingzhi.motv.mvp.MainActivity;

/** The stand-in server's switches reach the app: maintenance covers the main screen, one-click login picks the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SystemSwitchTest {

    @Test
    public void maintenanceSwitchCoversTheMainScreen() {
        // Set before signIn, so the switch is already in the store on the app's first start in
        // this test.
        AppHarness.server().store.obj("switches").addProperty("maintenance", 1);
        // The view is looked up once; the lambda below re-reads its visibility on each poll,
        // because the switch takes effect after the screen is built.
        View cover = signIn().findViewById(cn.melvono.mingzhi.motv.R.id.rl_system);
        AppHarness.waitFor(() -> cover.getVisibility() == View.VISIBLE);
    }

    @Test
    public void oneClickLoginSwitchOpensPhoneLoginOnTheNextStart() {
        AppHarness.server().store.obj("switches").addProperty("oneClickLogin", "1");
        // Robolectric's shadow reports a ready SIM and enabled mobile data, the device state under
        // which this test expects the phone login screen.
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setDataEnabled(true);
        Activity main = signIn();
        // The preference defaults to "0", so the wait ends only once the app has stored the
        // server's "1".
        AppHarness.waitFor(() -> "1".equals(BaseSharePreferenceUtill.getStringData(main, "oneClickLogin", "0")));
        LoginUtil.loginOut(main);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // Starts again from the app's launch, after the drain above left no stale started activity
        // for next() to return.
        AppHarness.launch();
        // Takes the first screen of the new start; the pass below lets its timed ad end.
        AppHarness.next();
        AppHarness.pass(5_000); // the splash ad of a later start runs out
        assertEquals(PhoneAuthActivity.class, AppHarness.next().getClass());
    }

    /**
     * Every test here starts signed in on the main screen, and it fails early if the sign-in lands
     * elsewhere.
     */
    private static Activity signIn() {
        Activity main = AppHarness.signIn("13800000001");
        assertEquals(MainActivity.class, main.getClass());
        return main;
    }
}
