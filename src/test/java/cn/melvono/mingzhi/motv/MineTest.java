/*
 * Each test signs in from a fresh start with a seeded number and walks one me-tab path through the
 * MineFlow helpers. Results are checked on screen, in the test server's request log or in its
 * store. Two pieces of shared state are handled: tearDown resets the login module's countdown
 * flag, and the version test adds a release to the server store and takes it out again in a
 * finally block.
 */
package cn.melvono.mingzhi.motv;

import static cn.melvono.mingzhi.motv.AppHarness.type;
import static cn.melvono.mingzhi.motv.AppHarness.tapText;
import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static cn.melvono.mingzhi.motv.MineFlow.badge;
import static cn.melvono.mingzhi.motv.MineFlow.login;
import static cn.melvono.mingzhi.motv.MineFlow.logout;
import static cn.melvono.mingzhi.motv.MineFlow.me;
import static cn.melvono.mingzhi.motv.MineFlow.menu;
import static cn.melvono.mingzhi.motv.MineFlow.see;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.dialog.CheckVersionDialog;
import com.pribenix.passport.mvp.ui.activity.LoginActivity;
import com.pribenix.passport.utils.CountDownUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import motv.server.MineEndpoints;

/** The "me" tab and the app's own screens, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @After
    public void tearDown() {
        // CountDownUtil.instance() holds a single object, so the flag would otherwise keep
        // whatever state a sign-in left for the next test.
        CountDownUtil.instance().isSendCodeTimeFinish = true;
    }

    @Test
    public void meTabShowsTheServersMenuProfileAndCounts() {
        Activity main = me(login(null, "13800000001"));
        see(main, "影迷小林");
        see(main, "好友申请");
        // The badge is read from the entry's tv_menu_badge, and the seeded user is expected to
        // hold four tickets.
        waitFor(() -> "4".equals(badge(main, "我的影票")));
    }

    @Test
    public void ticketFolderThenATicketsDetail() {
        Activity folder = menu(me(login(null, "13800000001")), "我的影票");
        tapText(folder, "星际邮差");
        // The detail screen must show the number of the tapped film's ticket.
        see(next(), "T00000004");
    }

    // A film's ticket detail leads to the tickets accepted as gifts: the one 放映员阿周 gave, not the user's own
    @Test
    public void ticketsAcceptedAsGifts() {
        Activity folder = menu(me(login(null, "13800000001")), "我的影票");
        tapText(folder, "星际邮差");
        Activity detail = next();
        // The gift-history link is found by its resource text.
        tapText(detail, detail.getString(R.string.accept_ticket_history));
        Activity record = next();
        see(record, detail.getString(R.string.give_ticket_name, "放映员阿周"));
        see(record, "星际邮差 观影券");
        see(record, detail.getString(R.string.ticket_folder_number, "T00000004"));
        // The user's own ticket T00000003 must not be listed among the gifts.
        assertFalse(describe(record).contains("T00000003"));
    }

    @Test
    public void sendFeedback() {
        Activity feedback = menu(me(login(null, "13900000058")), "意见反馈");
        type(feedback, R.id.et_content, "希望多上映科幻片");
        // Submit is the top bar's right text view, reached through TopBarView.
        click(((TopBarView) feedback.findViewById(R.id.topbar)).getRightTextView());
        // The test passes once a feedback entry in the server store has the typed text as
        // issueContent.
        waitFor(() -> MineEndpoints.feedback(server().store).stream()
                .anyMatch(f -> f.get("issueContent").getAsString().equals("希望多上映科幻片")));
    }

    // Log out from settings, then the "me" tab leads to login
    @Test
    public void logOutFromSettingsLandsOnLogin() {
        Activity main = me(login(null, "13900000054"));
        logout(menu(main, "设置"));
        assertFalse(LoginUtil.haveUser());
        // After logout, the tab's header shows the login prompt.
        see(main, main.getString(R.string.personal_center_login));
        click(main, R.id.rl_user_header);
        // With no user held, a tap on the header opens LoginActivity.
        assertEquals(LoginActivity.class, next().getClass());
    }

    @Test
    public void settingsOffersANewVersion() {
        Activity main = me(login(null, "13900000004"));
        JsonArray releases = server().store.array("releases");
        // The seeded first release is copied with deepCopy and left unchanged; the copy gets
        // latestVersion 99 and new tips and is then appended.
        JsonObject release = releases.get(0).getAsJsonObject().deepCopy();
        release.addProperty("latestVersion", 99);
        release.addProperty("tips", "新版更流畅");
        releases.add(release);
        try {
            Activity settings = menu(main, "设置");
            // The version tip row becomes visible once settings has fetched the releases.
            waitFor(() -> settings.findViewById(R.id.ll_version_tip).getVisibility() == View.VISIBLE);
            click(settings, R.id.ll_version);
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof CheckVersionDialog);
            TextView content = ShadowDialog.getLatestDialog().findViewById(com.pribenix.baseui.R.id.content);
            // The dialog must carry the appended release's tips, which shows it was chosen.
            assertTrue(content.getText().toString().contains("新版更流畅"));
        } finally {
            // The release is removed even when an assertion fails, so later tests see the seeded
            // list.
            releases.remove(release);
        }
    }
}
