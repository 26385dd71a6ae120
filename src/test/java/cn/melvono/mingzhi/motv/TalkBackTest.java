/*
 * Covers the accessibility zone end to end. Turning on both the accessibility and
 * touch-exploration flags makes sign-in lead to TalkBackAreaActivity instead of the main screen.
 * Tapping a film opens an identity dialog. An empty confirm, a short ID number and then a full one
 * are tried in turn: the first two must leave the dialog open with an error toast, and the last
 * must close it, log the identity request and make the points entry usable. toast() reads the
 * app's toast text, whichever of its two view shapes is used.
 */
package cn.melvono.mingzhi.motv;

import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.AppHarness.tapText;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.melvono.mingzhi.motv.mvp.ui.activity.CLMyPointsActivity;
import cn.melvono.mingzhi.motv.mvp.ui.activity.TalkBackAreaActivity;
import motv.server.MineEndpoints;

/** The accessibility zone: a screen-reader user's home, the identity check before playing, then the points. */
@RunWith(RobolectricTestRunner.class)
public class TalkBackTest {

    @Test
    public void screenReaderUserConfirmsIdentityAndSeesPoints() {
        AccessibilityManager am = (AccessibilityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Both flags are turned on through the shadow before sign-in, so the app sees a
        // screen-reader user from its first screen.
        shadowOf(am).setEnabled(true);
        shadowOf(am).setTouchExplorationEnabled(true);
        // The ticket is added to this user's account before signing in, so the zone's first load
        // already sees it.
        MineEndpoints.addTickets(server().store, server().store.userByMobile("13800000001").uId, 1, 1, null);
        AppHarness.signIn("13800000001");
        // With the screen reader on, the screen after sign-in is the zone, and the assertion below
        // fails if the main screen came instead.
        Activity zone = AppHarness.next();
        assertEquals(TalkBackAreaActivity.class, zone.getClass());

        tapText(zone, "远山的回声");
        // The identity check is the latest dialog shown after the tap.
        Dialog check = ShadowDialog.getLatestDialog();
        tapText(check, "确认");
        // Confirming with both fields empty is refused first for the missing user name.
        assertEquals("请输入用户名称", toast());
        type(check, R.id.tv_user_name, "林小影");
        type(check, R.id.tv_id_no, "1101051949");
        tapText(check, "确认");
        // waitFor is used because this answer does not come back at once, unlike the empty-field
        // toast above.
        waitFor(() -> "身份信息有误".equals(toast()));
        // The points entry stays hidden while the check has not passed.
        assertFalse(describe(zone).contains("我的积分"));

        // The ID field is overwritten in the same dialog, which stays open after a refusal.
        type(check, R.id.tv_id_no, "11010519491231002X");
        tapText(check, "确认");
        // On timeout, the second supplier reports what the zone shows.
        waitFor(() -> !check.isShowing(), () -> describe(zone));
        // Request log entries read "METHOD path code", and this one must have answered with code
        // 0.
        assertTrue(server().requests().contains("POST /user/identity 0"));
        tapText(zone, "我的积分");
        Activity points = AppHarness.next();
        assertEquals(CLMyPointsActivity.class, points.getClass());
        waitFor(() -> server().requests().contains("POST /points/user/accountInfo 0"));
    }

    /** The text of the latest toast: the app's toasts show a TextView, or a layout holding toast_text. */
    private static String toast() {
        // getLatestToast gives null when no toast was shown, and that null carries through to the
        // result.
        Toast t = ShadowToast.getLatestToast();
        View v = t == null ? null : t.getView();
        // A non-null view that is not itself a TextView is searched for toast_text; if that is
        // missing too, the method returns null.
        TextView text = v instanceof TextView ? (TextView) v : v == null ? null : v.findViewById(R.id.toast_text);
        return text == null ? null : text.getText().toString();
    }

    private static void type(Dialog dialog, int id, String text) {
        // The id must name an EditText inside the dialog, or the cast fails.
        AppHarness.type((EditText) dialog.findViewById(id), text);
    }
}
