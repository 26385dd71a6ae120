package cn.melvono.mingzhi.motv;

import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.idle;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.AppHarness.startFresh;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melvono.mingzhi.motv.mvp.MainActivity;
import cn.melvono.mingzhi.motv.mvp.ui.activity.RouterActivity;
import cn.melvono.mingzhi.motv.widget.dialog.AuxiliaryAuthenticationDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.widget.dialog.CheckVersionDialog;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.passport.mvp.ui.activity.LoginActivity;
import com.pribenix.passport.utils.CountDownUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import motv.server.MineEndpoints;
import motv.server.StandInServer;

/** The "me" tab and the app's own screens (issue 8: jobs 4-6, 11, 12, 16-19, 47-62), each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @After
    public void tearDown() {
        CountDownUtil.instance().isSendCodeTimeFinish = true;
    }


    // job 5
    @Test
    public void meTabShowsTheServersMenuProfileAndCounts() {
        Activity main = me(login("13800000001"));
        assertTrue(describe(main).contains("影迷小林"));
        assertTrue(describe(main).contains("关于我们"));
        assertTrue(!badge(main, "我的影票").isEmpty());
    }

    // jobs 47, 48, 49
    @Test
    public void ticketFolderThenATicketsDetailThenItsGiftRecord() {
        Activity folder = menu(me(login("13800000001")), "我的影票");
        tapText(folder, "星际邮差");
        Activity detail = follow();
        see(detail, "T00000004");
        tap(detail, R.id.tv_accept);
        Activity record = follow();
        see(record, "放映员阿周");
    }

    // jobs 52, 50, 51 (a used code is refused)
    @Test
    public void redeemACodeThenSeeTheCouponAndTheFilmsItFits() {
        Activity main = me(login("13900000052"));
        Activity cdkey = menu(main, "兑换码");
        type(cdkey, R.id.et_cdkey, "FILM4");
        tap(cdkey, R.id.bt_submit);
        waitFor(cdkey::isFinishing);
        Activity coupons = menu(main, "我的卡券");
        see(coupons, "科幻片专享券");
        tapText(coupons, "科幻片专享券");
        Activity films = follow();
        see(films, "星际邮差");
        Activity again = menu(main, "兑换码");
        type(again, R.id.et_cdkey, "FILM4");
        tap(again, R.id.bt_submit);
        waitFor(() -> "该兑换码已被使用".equals(ShadowToast.getTextOfLatestToast()));
    }

    // job 58
    @Test
    public void sendFeedback() {
        Activity feedback = menu(me(login("13900000058")), "意见反馈");
        type(feedback, R.id.et_content, "希望多上映科幻片");
        tap(((TopBarView) feedback.findViewById(R.id.topbar)).getRightTextView());
        waitFor(() -> MineEndpoints.feedback(server().store).stream()
                .anyMatch(f -> f.get("issueContent").getAsString().equals("希望多上映科幻片")));
    }

    // jobs 59, 60, 61: my friends, the share card, then a request the other user's "me" tab and list show
    @Test
    public void friendsShareCardAndAFriendRequest() {
        Activity friends = menu(me(login("13900000061")), "我的好友");
        tap(((TopBarView) friends.findViewById(R.id.friend_topbar)).getTopBarRightImg());
        Activity add = follow();
        tap(add, R.id.wechat_add);
        waitFor(() -> server().requests().contains("GET /ucenter/friends/getShareData 0"));
        tap(add, R.id.ll_search);
        Activity search = follow();
        type(search, R.id.friend_search_edit, "放映员阿周");
        see(search, "放映员阿周");
        tap(search, R.id.friend_search_add);
        tap(ShadowDialog.getLatestDialog().findViewById(com.pribenix.videosession.R.id.tv_right));
        waitFor(() -> server().requests().contains("POST /ucenter/friends/apply 0"));
        logout(menu(me(null), "设置"));
        Activity other = me(login("13800000002"));
        waitFor(() -> "1".equals(badge(other, "我的好友")));
    }

    // job 54: log out from settings, then the "me" tab leads to login
    @Test
    public void logOutFromSettingsLandsOnLogin() {
        Activity main = me(login("13900000054"));
        logout(menu(main, "设置"));
        assertTrue(!LoginUtil.haveUser());
        see(main, main.getString(R.string.personal_center_login));
        tap(main, R.id.rl_user_header);
        assertEquals(LoginActivity.class, follow().getClass());
    }

    // job 4
    @Test
    public void settingsOffersANewVersion() {
        Activity main = me(login("13900000004"));
        JsonArray releases = server().store.array("releases");
        JsonObject release = releases.get(0).getAsJsonObject().deepCopy();
        release.addProperty("latestVersion", 99);
        release.addProperty("tips", "新版更流畅");
        releases.add(release);
        try {
            Activity settings = menu(main, "设置");
            waitFor(() -> settings.findViewById(R.id.ll_version_tip).getVisibility() == View.VISIBLE);
            tap(settings, R.id.ll_version);
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof CheckVersionDialog);
            TextView content = ShadowDialog.getLatestDialog().findViewById(com.pribenix.baseui.R.id.content);
            assertTrue(content.getText().toString().contains("新版更流畅"));
        } finally {
            releases.remove(release);
        }
    }

    // jobs 55, 56, 57
    @Test
    public void privacyLinkedAccountsAndAboutUs() {
        Activity main = me(login("13900000055"));
        Activity privacy = menu(main, "隐私设置");
        tap(privacy, R.id.setting_power_friend_content);
        waitFor(() -> server().requests().contains("POST /personal/user/saveInfo 0"));
        Activity settings = menu(main, "设置");
        tap(settings, R.id.ll_setting_bind_account);
        Activity bind = follow();
        waitFor(() -> ((RecyclerView) bind.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 3);
        Activity about = menu(main, "关于我们");
        assertTrue(describe(about).contains("400-000-0000"));
    }

    // jobs 6, 62, 53: with TalkBack on, the accessibility home; the identity check; points
    @Test
    public void accessibilityHomeChecksIdentityThenShowsPoints() {
        AccessibilityManager am = (AccessibilityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACCESSIBILITY_SERVICE);
        shadowOf(am).setEnabled(true);
        shadowOf(am).setTouchExplorationEnabled(true);
        server().store.obj("appConfig").addProperty("disabledPointSwitch", 1);
        try {
            login("13800000001");
            Activity home = follow();
            see(home, "远山的回声");
            tapText(home, "远山的回声");
            waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AuxiliaryAuthenticationDialog));
            Dialog check = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AuxiliaryAuthenticationDialog).findFirst().get();
            ((TextView) check.findViewById(R.id.tv_user_name)).setText("林影");
            ((TextView) check.findViewById(R.id.tv_id_no)).setText("110101199001011234");
            tap(check.findViewById(R.id.right_btn));
            waitFor(() -> server().requests().contains("POST /user/identity 0"));
            tap(((TopBarView) home.findViewById(R.id.topbar)).getRightTextView());
            Activity points = follow();
            see(points, "1200");
        } finally {
            server().store.obj("appConfig").addProperty("disabledPointSwitch", 0);
        }
    }

    private Activity main;

    Activity login(String phone) {
        Activity login = main == null ? startFresh() : followLogin();
        type(login, R.id.et_phone_no, phone);
        TextView send = login.findViewById(R.id.code_send);
        String label = send.getText().toString();
        tap(login, R.id.code_send);
        waitFor(() -> !send.getText().toString().equals(label) && StandInServer.lastSmsCode(phone) != null);
        type(login, R.id.code_input, StandInServer.lastSmsCode(phone));
        tap(login, R.id.agree_privacy_btn);
        tap(login, R.id.tv_submit);
        main = follow();
        assertEquals(MainActivity.class, main.getClass());
        return main;
    }

    private Activity followLogin() {
        tap(main, R.id.rl_user_header);
        return follow();
    }

    Activity me(Activity activity) {
        Activity m = activity == null ? main : activity;
        tap(m, R.id.homeTab3Container);
        waitFor(() -> describe(m).contains("关于我们") || describe(m).contains(m.getString(R.string.center_set)));
        return m;
    }

    Activity menu(Activity main, String title) {
        tapText(main, title);
        return follow();
    }

    void logout(Activity settings) {
        tap(settings, R.id.tv_login_out);
        tap(ShadowDialog.getLatestDialog().findViewById(com.pribenix.baseui.R.id.tv_right));
        waitFor(() -> !LoginUtil.haveUser());
    }

    static String badge(Activity main, String title) {
        View row = (View) find(main.getWindow().getDecorView(), title).getParent();
        TextView badge = row.findViewById(R.id.tv_menu_badge);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    static Activity follow() {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        try {
            waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no next activity; toast " + ShadowToast.getTextOfLatestToast() + "; " + server().requests());
        }
        Intent intent = started[0];
        if (intent.getComponent() == null) {
            intent.setComponent(intent.resolveActivity(app.getPackageManager()));
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity instanceof RouterActivity ? follow() : activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until the screen shows the text, letting frames pass and scrolling lists down as a person would. */
    static void see(Activity a, String text) {
        try {
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                if (describe(a).contains(text)) {
                    return true;
                }
                RecyclerView list = a.findViewById(R.id.recycler_view);
                if (list != null) {
                    list.scrollBy(0, Math.max(1, list.getHeight() / 2));
                }
                return false;
            });
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in " + describe(a) + "; " + server().requests());
        }
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        idle();
    }

    /** A person's tap: the app drops taps closer than 500 ms apart. */
    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    static void tap(View v) {
        try {
            Thread.sleep(520);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        v.performClick();
        idle();
    }

    static void tapText(Activity a, String text) {
        see(a, text);
        View v = find(a.getWindow().getDecorView(), text);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
