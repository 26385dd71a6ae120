package com.pribenix.videosession;

import static cn.melvono.mingzhi.motv.AppHarness.signIn;
import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.idle;
import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.AppHarness.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.Nav;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.chatinput.ChatInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.melvono.mingzhi.motv.AppHarness;



/** Chat, friends and fans (more in ConversationListTest, ChatMoreTest, MySpecialsTest and SocialCouponTest), each from the
 * app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {
    @Test
    public void fanTabShowsTheServersCards() {
        Activity main = login("13800000001");
        await(() -> main.findViewById(R.id.homeTab4Container).getVisibility() == View.VISIBLE);
        click(main.findViewById(R.id.homeTab4Container));
        RecyclerView list = main.findViewById(R.id.recyclerview);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        String seen = scrolled(main, list);
        assertTrue(seen, seen.contains("今日热议") && seen.contains("你心中的年度最佳国产片")
                && seen.contains("林夕") && seen.contains("一分钟看懂远山的回声"));
    }

    @Test
    public void fanTabOutlivesItsScreenMadeAgainTwiceInARow() {
        Activity main = login("13800000001");
        await(() -> main.findViewById(R.id.homeTab4Container).getVisibility() == View.VISIBLE);
        click(main.findViewById(R.id.homeTab4Container));
        RecyclerView list = main.findViewById(R.id.recyclerview);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        AppHarness.pass(2000); // the person stays on the tab a while
        main.recreate(); // a system setting changes: the screen is made again from its saved state,
        AppHarness.pass(100);
        main.recreate(); // and once more before half a second has passed, which leaves the first new fan tab
        AppHarness.pass(1000);
    }

    @Test
    public void theLastRecommendedVideoPlayedToItsEndCountsATapOnIt() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity main = login("13800000001");
        PribenixAgent.setDebug(true); // the analytics stand-in logs each event it records
        await(() -> main.findViewById(R.id.homeTab4Container).getVisibility() == View.VISIBLE);
        click(main.findViewById(R.id.homeTab4Container));
        RecyclerView list = main.findViewById(R.id.recyclerview);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        list.smoothScrollToPosition(3); // to 为你推荐, whose one video then plays by itself on Wi-Fi
        AppHarness.pass(3000);
        AppHarness.pass(65_000); // to its end, and the pause after it
        RecyclerView row = list.getLayoutManager().findViewByPosition(3).findViewById(R.id.rv_item);
        click(row.getChildAt(0).findViewById(R.id.rl_main));
        assertTrue(ShadowLog.getLogsForTag("PribenixStatistics").stream().anyMatch(l -> l.msg.contains("ym_ymsy_post_click")));
    }

    @Test
    public void setRemarkPageNamesTheFriendInTheChat() {
        Activity main = login("13800000001");
        Activity set = open(main, "smartcinema://setRemarks?userId=" + id("13800000002") + "&remarks=");
        AppHarness.type((TextView) set.findViewById(R.id.et_remark_name), "周哥");
        int remarks = count("POST /ucenter/friends/setRemark 0");
        click(((TopBarView) set.findViewById(R.id.topbar)).getRightTextView());
        await(() -> count("POST /ucenter/friends/setRemark 0") > remarks);
        Activity chat = open(main, chatUri("13800000002"));
        await(() -> AppHarness.read(((TopBarView) chat.findViewById(R.id.topbar)).getTopBarTitle()).equals("周哥"));
    }

    @Test
    public void fanSquareAndNearbyListTheServersPeople() {
        Activity main = login("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Where the phone is (the app's location stand-in reports nothing), kept as the app keeps a fix.
        BaseSharePreferenceUtill.saveStringData(RuntimeEnvironment.getApplication(), "lat", "31.23");
        BaseSharePreferenceUtill.saveStringData(RuntimeEnvironment.getApplication(), "lng", "121.47");
        Activity fans = open(main, "smartcinema://movieFanMain");
        RecyclerView square = fans.findViewById(R.id.fan_square_rv);
        await(() -> square.getAdapter().getItemCount() == 7);
        String seen = scrolled(fans, square);
        assertTrue(seen, seen.contains("林夕") && seen.contains("周末放映厅") && seen.contains("爆米花"));
        square.scrollToPosition(0);
        ((ViewPager) fans.findViewById(R.id.movie_fan_vp)).setCurrentItem(1);
        RecyclerView nearby = fans.findViewById(R.id.fan_nearby_rv);
        await(() -> nearby.getAdapter().getItemCount() == 1 && describe(fans).contains("爆米花"));
    }

    @Test
    public void starListAndShotRanking() {
        Activity main = login("13800000001");
        Activity stars = open(main, "smartcinema://starList");
        await(() -> describe(stars).contains("林夕") && describe(stars).contains("用电影记录生活"));
        Activity shots = open(main, "smartcinema://shotList");
        await(() -> describe(shots).contains("周末放映厅") && describe(shots).contains("成团率"));
    }

    @Test
    public void myScreeningsShowTheirThreePages() {
        Activity main = login("13800000001");
        Activity scenes = open(main, "smartcinema://myMovie");
        await(() -> describe(scenes).contains(scenes.getString(R.string.my_scene_kol)) && describe(scenes).contains(scenes.getString(R.string.my_income)));
        await(() -> server().requests().contains("GET /activity/room/getMyRoomList 0"));
    }

    // ---- The user's room of 夜航 began three hours ago, its film has ended: swiped left, its 删除 takes it off the list
    @Test
    public void anEndedScreeningIsSwipedAndDeleted() throws Exception {
        Activity main = login("13800000001");
        RoomsHarness.Phone me = RoomsHarness.Phone.login("13800000001");
        me.call("/activity/room/createHallRoom?type=2&filmId=2&beginTime=" + (System.currentTimeMillis() - 3 * 3_600_000), true);
        Activity scenes = open(main, "smartcinema://myMovie");
        AppHarness.tapText(scenes, scenes.getString(R.string.my_scene_kol));
        await(() -> describe(scenes).contains("夜航 私人影厅"));
        InMovieTest.swipeLeft(scenes.findViewById(R.id.sil_container));
        AppHarness.tapText(scenes, "删除");
        await(() -> !describe(scenes).contains("夜航 私人影厅"));
        assertTrue(!me.call("/activity/room/getMyRoomList", false).contains("夜航 私人影厅"));
    }

    @Test
    public void signedInAppReportsItsHeartbeat() {
        int beats = count("POST /fans/status/heartbeat 0");
        int reports = count("POST /fans/status/reportUserStatus 0");
        login("13800000001");
        await(() -> count("POST /fans/status/heartbeat 0") > beats && count("POST /fans/status/reportUserStatus 0") > reports);
    }

    /** Signs in from the app's start (AppHarness.signIn); returns MainActivity. */
    static Activity login(String phone) {
        Activity main = signIn(phone);
        assertEquals("cn.melvono.mingzhi.motv.mvp.MainActivity", main.getClass().getName());
        return main;
    }

    /** The texts the page shows while the list is scrolled through its items. */
    static String scrolled(Activity page, RecyclerView list) {
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            await(() -> true);
            seen.append(describe(page));
        }
        return seen.toString();
    }

    /** Taps the row of the list that shows the text. */
    static void tapRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                click(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static boolean shows(View v, String text) {
        return cn.melvono.mingzhi.motv.AppHarness.texts(v).contains(text);
    }

    static int count(String request) {
        return java.util.Collections.frequency(server().requests(), request);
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
        AppHarness.type(input.getInput(), text);
        input.getInput().onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();
    }

    /** Follows a link the way the app does (Nav.toUri, then RouterActivity) and returns the page it opens. */
    static Activity open(Activity from, String uri) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            idle();
        }
        Nav.toUri(from, uri);
        return next();
    }

    /** Signs out, and signs in as another user with the password on the login page a member-only link opens; returns the next page. */
    static Activity switchUser(Activity main, String phone) {
        LoginUtil.loginOut(main);
        return signIn(open(main, "smartcinema://route?uridata=smartcinema://conversationList"), phone);
    }
}
