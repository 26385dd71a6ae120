/*
 * Drives the add-friend flow in Robolectric. A signed-in user is routed by a smartcinema link to
 * the friends screen, then opens the add screen from its top bar and picks QQ in the share dialog.
 * The test then checks the title and link that the QQ SDK records as its last share. Each screen
 * is taken with AppHarness.next() in the order the app starts them.
 */
package com.pribenix.baseui;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pribenix.baseui.view.TopBarView;
import com.pribenix.videosession.view.ShareUserFriendDialog;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.melvono.mingzhi.motv.AppHarness;
import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.mvp.ui.activity.RouterActivity;

/** "Add friends by QQ" opens the share dialog with the server's invitation, and QQ gets its content. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void qqInvitationReachesTheShareSdk() {
        LibsFlow.signIn("13800000001");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        Robolectric.buildActivity(RouterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("smartcinema://myFriendMain"))).setup();
        Activity friends = AppHarness.next();
        click(((TopBarView) friends.findViewById(R.id.friend_topbar)).getTopBarRightImg());
        Activity add = AppHarness.next();
        click(add.findViewById(R.id.qq_add));
        ShareUserFriendDialog dialog = LibsFlow.shown(ShareUserFriendDialog.class);
        click(dialog.findViewById(com.pribenix.videosession.R.id.qq));
        // The share can be recorded after the click returns, so the test polls for it instead of
        // asserting at once.
        LibsFlow.waitFor(() -> Tencent.lastShare != null);
        assertEquals("影迷小林 邀请你成为好友", Tencent.lastShare.getString("title"));
        // The expected link is the server store's base URL, then "/share/friend?userId=", then the
        // uId the store holds for 13800000001.
        assertEquals(AppHarness.server().store.baseUrl + "/share/friend?userId=" + AppHarness.server().store.userByMobile("13800000001").uId,
                Tencent.lastShare.getString("targetUrl"));
    }
}
