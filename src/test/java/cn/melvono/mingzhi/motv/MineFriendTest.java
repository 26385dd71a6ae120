/*
 * Runs two users in one test. The first user starts fresh, opens my friends and then the
 * add-friend screen, triggers the share request, searches for the second user by nickname and
 * sends a request. That user then logs out, and the second user signs in from the me tab header of
 * the same main screen. Server effects are checked as whole entries in server().requests(), and
 * the second user's view is checked through the entry badge and the request list.
 */
package cn.melvono.mingzhi.motv;

import static cn.melvono.mingzhi.motv.AppHarness.type;
import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static cn.melvono.mingzhi.motv.MineFlow.badge;
import static cn.melvono.mingzhi.motv.MineFlow.login;
import static cn.melvono.mingzhi.motv.MineFlow.logout;
import static cn.melvono.mingzhi.motv.MineFlow.me;
import static cn.melvono.mingzhi.motv.MineFlow.menu;
import static cn.melvono.mingzhi.motv.MineFlow.see;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.pribenix.baseui.view.TopBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** From my friends, the share card, then search a user and ask; the other user's "me" tab and request list show it. */
@RunWith(RobolectricTestRunner.class)
public class MineFriendTest {

    @Test
    public void searchAUserAndSendAFriendRequest() {
        Activity main = me(login(null, "13900000061"));
        Activity friends = menu(main, "我的好友");
        // The add-friend screen opens from the image on the right of the top bar, which has no id
        // on the screen itself.
        click(((TopBarView) friends.findViewById(R.id.friend_topbar)).getTopBarRightImg());
        Activity add = next();
        click(add, R.id.wechat_add);
        // The share button is checked only by the share-data request reaching the test server.
        waitFor(() -> server().requests().contains("GET /ucenter/friends/getShareData 0"));
        click(add, R.id.ll_search);
        Activity search = next();
        type(search, R.id.friend_search_edit, "放映员阿周");
        RecyclerView found = search.findViewById(R.id.friend_search_rv);
        // Exactly one result row is awaited, so child 0 is the searched user.
        waitFor(() -> found.getChildCount() == 1);
        click(found.getChildAt(0).findViewById(R.id.friend_search_add));
        // The apply dialog is confirmed by its right-hand button from the videosession module.
        click(ShadowDialog.getLatestDialog().findViewById(com.pribenix.videosession.R.id.tv_right));
        waitFor(() -> server().requests().contains("POST /ucenter/friends/apply 0"));
        // me(main) returns to the tab before settings is opened, and logout waits until no user is
        // held.
        logout(menu(me(main), "设置"));
        Activity other = me(login(main, "13800000002"));
        // The count of pending requests on the entry must read 1 before the list is checked for
        // the first user's name.
        waitFor(() -> "1".equals(badge(other, "好友申请")));
        see(menu(other, "好友申请"), "用户0061");
    }
}
