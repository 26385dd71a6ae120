/*
 * Drives the account-binding screen reached from settings through three taps on the QQ row: one
 * with Tencent.signedInAs unset, one after setting it to a JSON sign-in result, and one that opens
 * a confirmation dialog. The static Tencent.signedInAs is the state the steps share, so tearDown
 * clears it. MineFlow signs in and opens menu entries, and AppHarness taps, waits and reads screen
 * text.
 */
package cn.melvono.mingzhi.motv;

import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.pass;
import static cn.melvono.mingzhi.motv.AppHarness.tapText;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static cn.melvono.mingzhi.motv.MineFlow.login;
import static cn.melvono.mingzhi.motv.MineFlow.me;
import static cn.melvono.mingzhi.motv.MineFlow.menu;
import static cn.melvono.mingzhi.motv.MineFlow.see;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A QQ account is linked from settings (a cancelled QQ sign-in links nothing) and unlinked again; about us
 * shows the service line. */
@RunWith(RobolectricTestRunner.class)
public class MineAccountsTest {

    /**
     * The field is static, so a result set here could otherwise reach later tests that run in the
     * same process.
     */
    @After
    public void tearDown() {
        Tencent.signedInAs = null;
    }

    @Test
    public void linkAndUnlinkQqThenAboutUs() throws Exception {
        // login(null, ...) starts the app fresh, and me waits for the tab's menu so that menu can
        // then tap entries by their text.
        Activity main = me(login(null, "13900000055"));
        click(menu(main, "设置"), R.id.ll_setting_bind_account);
        Activity bind = next();
        // The label and the expected bound text come from resources, and bind_nickname is
        // formatted with the nickname that the sign-in result below carries.
        String qq = bind.getString(R.string.bind_qq);
        String linked = bind.getString(R.string.bind_nickname, "QQ影迷");
        tapText(bind, qq);
        // The absence check below cannot be polled with waitFor, because it would hold at once, so
        // the test pauses first.
        pass(1000);
        // describe(bind) is also the failure message, so a failing run prints the screen's
        // contents.
        assertTrue(describe(bind), !describe(bind).contains(linked));
        // The nickname must equal the one formatted into linked, or the wait below never ends.
        Tencent.signedInAs = new JSONObject().put("access_token", "t-bind").put("expires_in", "7200")
                .put("openid", "qq-bind-55").put("nickname", "QQ影迷").put("figureurl_qq_2", "");
        tapText(bind, qq);
        waitFor(() -> describe(bind).contains(linked), () -> describe(bind));
        // While the account is bound, the same tap opens a dialog, and its unbind text is tapped
        // to confirm.
        tapText(bind, qq);
        tapText(ShadowDialog.getLatestDialog(), bind.getString(R.string.bind_affirm_unbind));
        waitFor(() -> !describe(bind).contains(linked), () -> describe(bind));
        // see waits, scrolling any list, until the service line appears on the about-us screen.
        see(menu(main, "关于我们"), "400-000-0000");
    }
}
