package com.pribenix.videosession;

import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.idle;
import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.AppHarness.startFresh;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.jess.arms.utils.Nav;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.chatinput.ChatInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import motv.server.SocialEndpoints;
import motv.server.StandInServer;

/** Chat, friends and fans jobs (101-107, 119-121, 124), each from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {
    @org.junit.Rule
    public org.junit.rules.TestWatcher dbg = new org.junit.rules.TestWatcher() {
        @Override
        protected void failed(Throwable e, org.junit.runner.Description d) {
            System.out.println("DBG " + d.getMethodName() + " REQ " + server().requests());
            for (Activity a : DBG_SEEN) System.out.println("DBG " + d.getMethodName() + " " + describe(a));
        }
    };
    static final java.util.List<Activity> DBG_SEEN = new java.util.ArrayList<>();

    // ---- job 105
    @Test
    public void fanTabShowsTheServersCards() {
        Activity main = login("13800000001", "Test1234");
        waitFor(() -> main.findViewById(R.id.homeTab4Container).getVisibility() == View.VISIBLE);
        tap(main.findViewById(R.id.homeTab4Container));
        RecyclerView list = main.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            list.scrollToPosition(i);
            idle();
            seen.append(describe(main));
        }
        assertTrue(seen.toString(), seen.toString().contains("今日热议") && seen.toString().contains("你心中的年度最佳国产片")
                && seen.toString().contains("林夕") && seen.toString().contains("一分钟看懂远山的回声"));
    }

    // ---- job 101
    @Test
    public void chatWithAFriend() {
        Activity main = login("13800000001", "Test1234");
        Activity chat = open(main, chatUri("13800000002"));
        send(chat, "周末一起看电影吗");
        waitFor(() -> describe(chat).contains("周末一起看电影吗"));
        assertTrue(server().requests().contains("POST /message/sendMessage 0"));
    }

    // ---- job 102
    @Test
    public void friendsConversationListShowsTheUnreadMessage() {
        Activity main = login("13800000001", "Test1234");
        Activity chat = open(main, chatUri("13800000002"));
        send(chat, "今晚八点见");
        waitFor(() -> describe(chat).contains("今晚八点见"));
        Activity centre = open(switchUser(main, "13800000002"), "smartcinema://conversationList");
        waitFor(() -> describe(centre).contains("影迷小林") && describe(centre).contains("今晚八点见"));
        TextView unread = ((SlidingTabLayout) centre.findViewById(R.id.conversation_tab)).getMsgView(0);
        assertTrue(unread.getVisibility() == View.VISIBLE && Integer.parseInt(unread.getText().toString()) > 0);
    }

    // ---- job 103
    @Test
    public void remarkShowsInTheChatAndABlockedUsersMessageIsRefused() {
        Activity main = login("13800000001", "Test1234");
        Activity chat = open(main, chatUri("13800000002"));
        tap(((TopBarView) chat.findViewById(R.id.topbar)).getTopBarRightImg());
        Activity more = next();
        waitFor(() -> describe(more).contains("放映员阿周"));
        tap(more.findViewById(R.id.rl_remark_name));
        ((TextView) more.findViewById(R.id.et_remark_name)).setText("阿周");
        tap(((TopBarView) more.findViewById(R.id.topbar)).getRightTextView());
        waitFor(() -> ((TopBarView) chat.findViewById(R.id.topbar)).getTopBarTitle().getText().toString().equals("阿周"));
        tap(((TopBarView) chat.findViewById(R.id.topbar)).getTopBarRightImg());
        Activity more2 = next();
        waitFor(() -> describe(more2).contains("阿周"));
        tap(more2.findViewById(R.id.rl_block_switch));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        waitFor(() -> server().requests().contains("POST /ucenter/friends/pullBlack 0"));
        Activity blocked = open(switchUser(main, "13800000002"), chatUri("13800000001"));
        send(blocked, "在吗");
        waitFor(() -> server().requests().contains("POST /message/sendMessage " + SocialEndpoints.BLOCKED));
        assertTrue(!describe(blocked).contains("在吗"));
    }

    // ---- job 104
    @Test
    public void setRemarkPageNamesTheFriendInTheChat() {
        Activity main = login("13800000001", "Test1234");
        Activity set = open(main, "smartcinema://setRemarks?userId=" + id("13800000002") + "&remarks=");
        ((TextView) set.findViewById(R.id.et_remark_name)).setText("周哥");
        tap(((TopBarView) set.findViewById(R.id.topbar)).getRightTextView());
        waitFor(() -> server().requests().contains("POST /ucenter/friends/setRemark 0"));
        Activity chat = open(main, chatUri("13800000002"));
        waitFor(() -> ((TopBarView) chat.findViewById(R.id.topbar)).getTopBarTitle().getText().toString().equals("周哥"));
    }

    // ---- job 106
    @Test
    public void fanSquareAndNearbyListTheServersPeople() {
        Activity main = login("13800000001", "Test1234");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity fans = open(main, "smartcinema://movieFanMain");
        waitFor(() -> describe(fans).contains("林夕") && describe(fans).contains("放映员阿周"));
        ((ViewPager) fans.findViewById(R.id.movie_fan_vp)).setCurrentItem(1);
        waitFor(() -> describe(fans).contains("爆米花"));
    }

    // ---- job 107
    @Test
    public void starListAndShotRanking() {
        Activity main = login("13800000001", "Test1234");
        Activity stars = open(main, "smartcinema://starList");
        waitFor(() -> describe(stars).contains("林夕") && describe(stars).contains("用电影记录生活"));
        Activity shots = open(main, "smartcinema://shotList");
        waitFor(() -> describe(shots).contains("周末放映厅") && describe(shots).contains("成团率"));
    }

    // ---- job 119
    @Test
    public void mySpecialsAndTheirDetail() {
        Activity main = login("13800000001", "Test1234");
        Activity list = open(main, "smartcinema://mySpecial");
        waitFor(() -> describe(list).contains("放映员阿周的专场"));
        Activity detail = open(main, "smartcinema://mySpecialDetail?recordId=9001");
        waitFor(() -> describe(detail).contains("C9001"));
    }

    // ---- job 121
    @Test
    public void myScreeningsShowTheirThreePages() {
        Activity main = login("13800000001", "Test1234");
        Activity scenes = open(main, "smartcinema://myMovie");
        waitFor(() -> describe(scenes).contains(scenes.getString(R.string.my_scene_kol)) && describe(scenes).contains(scenes.getString(R.string.my_income)));
        waitFor(() -> server().requests().contains("GET /activity/room/getMyRoomList 0"));
    }

    // ---- job 124
    @Test
    public void signedInAppReportsItsHeartbeat() {
        login("13800000001", "Test1234");
        waitFor(() -> server().requests().contains("POST /fans/status/heartbeat 0") && server().requests().contains("POST /fans/status/reportUserStatus 0"));
    }

    /** Password sign-in from the app's start; returns MainActivity. */
    static Activity login(String phone, String password) {
        Activity login = startFresh();
        ((TextView) login.findViewById(R.id.et_phone_no)).setText(phone);
        tap(((TopBarView) login.findViewById(R.id.topbar)).getRightTextView());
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

    static String id(String phone) {
        return server().store.userByMobile(phone).uId;
    }

    static String chatUri(String phone) {
        return "smartcinema://privateChat?targetId=" + id(phone) + "&targetName=" + server().store.userByMobile(phone).uNickname;
    }

    /** Types a text into a chat's input and sends it with the keyboard's send key. */
    static void send(Activity chat, String text) {
        ChatInputView input = chat.findViewById(R.id.chatinput);
        input.getInput().setText(text);
        input.getInput().onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();
    }

    /** Follows a link the way the app does (Nav.toUri, then RouterActivity) and returns the page it opens. */
    static Activity open(Activity from, String uri) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            idle();
        }
        Nav.toUri(from, uri);
        return follow();
    }

    static Activity follow() {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent intent = started[0];
        if (intent.getComponent() == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        try {
            Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            idle();
            DBG_SEEN.add(a);
            return a.getClass().getSimpleName().equals("RouterActivity") ? follow() : a;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs out, and signs in as another user by SMS through the login page a member-only link opens; returns MainActivity. */
    static Activity switchUser(Activity main, String phone) {
        LoginUtil.loginOut(main);
        Activity login = open(main, "smartcinema://conversationList");
        System.out.println("DBG switchUser opened " + login.getClass().getName() + " haveUser=" + LoginUtil.haveUser());
        ((TextView) login.findViewById(R.id.et_phone_no)).setText(phone);
        tap(login.findViewById(R.id.code_send));
        waitFor(() -> StandInServer.lastSmsCode(phone) != null);
        ((TextView) login.findViewById(R.id.code_input)).setText(StandInServer.lastSmsCode(phone));
        tap(login.findViewById(R.id.agree_privacy_btn));
        tap(login.findViewById(R.id.tv_submit));
        return follow();
    }
}
