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
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvono.mingzhi.motv.mvp.MainActivity;
import cn.melvono.mingzhi.motv.mvp.ui.activity.RouterActivity;

import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.passport.mvp.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import motv.server.MineEndpoints;
import motv.server.StandInServer;

/** The "me" tab and the app's own screens (issue 8: jobs 4-6, 11, 12, 16-19, 47-62), each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Test
    public void meTabShowsTheServersMenuProfileAndCounts() {
        Activity main = me(login("13800000001"));
        assertTrue(describe(main).contains("影迷小林"));
        assertTrue(describe(main).contains("关于我们"));
        assertEquals("4", badge(main, "我的影票"));
    }

    @Test
    public void ticketFolderThenATicketsDetailThenItsGiftRecord() {
        Activity folder = menu(me(login("13800000001")), "我的影票");
        waitFor(() -> describe(folder).contains("远山的回声"));
        tapText(folder, "星际邮差");
        Activity detail = follow();
        waitFor(() -> describe(detail).contains("T00000004"));
        tap(detail, R.id.tv_accept);
        Activity record = follow();
        waitFor(() -> describe(record).contains("放映员阿周"));
    }

    @Test
    public void redeemACodeThenSeeTheCouponAndTheFilmsItFits() {
        Activity main = me(login("13800000001"));
        Activity cdkey = menu(main, "兑换码");
        type(cdkey, R.id.et_cdkey, "FILM4");
        tap(cdkey, R.id.bt_submit);
        waitFor(() -> cdkey.isFinishing());
        Activity coupons = menu(main, "我的卡券");
        waitFor(() -> describe(coupons).contains("科幻片专享券"));
        tapText(coupons, "科幻片专享券");
        Activity films = follow();
        waitFor(() -> describe(films).contains("星际邮差"));
        Activity again = menu(main, "兑换码");
        type(again, R.id.et_cdkey, "FILM4");
        tap(again, R.id.bt_submit);
        waitFor(() -> "该兑换码已被使用".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sendFeedback() {
        Activity feedback = menu(me(login("13800000001")), "意见反馈");
        type(feedback, R.id.et_content, "希望多上映科幻片");
        tap(((TopBarView) feedback.findViewById(R.id.topbar)).getRightTextView());
        waitFor(() -> !MineEndpoints.feedback(server().store).isEmpty());
        assertEquals("希望多上映科幻片", MineEndpoints.feedback(server().store).get(0).get("issueContent").getAsString());
    }

    @Test
    public void searchAUserAndSendAFriendRequest() {
        Activity friends = menu(me(login("13900000061")), "我的好友");
        tap(friends, R.id.ll_search);
        Activity search = follow();
        type(search, R.id.friend_search_edit, "影迷小林");
        waitFor(() -> describe(search).contains("影迷小林"));
        tap(search, R.id.friend_search_add);
        tap(ShadowDialog.getLatestDialog().findViewById(com.pribenix.videosession.R.id.tv_right));
        waitFor(() -> server().requests().contains("POST /ucenter/friends/apply 0"));
        logout(menu(me((Activity) null), "设置"));
        Activity other = me(login("13800000001"));
        waitFor(() -> "1".equals(badge(other, "我的好友")));
    }

    @Test
    public void logOutFromSettingsLandsOnLogin() {
        Activity main = me(login("13800000001"));
        logout(menu(main, "设置"));
        assertTrue(!LoginUtil.haveUser());
        waitFor(() -> describe(main).contains(main.getString(R.string.personal_center_login)));
        tap(main, R.id.rl_user_header);
        assertEquals(LoginActivity.class, follow().getClass());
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
        waitFor(() -> find(a.getWindow().getDecorView(), text) != null);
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
