package cn.melvono.mingzhi.motv;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.find;
import static cn.melvono.mingzhi.motv.AppHarness.tapText;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static cn.melvono.mingzhi.motv.MineFlow.login;
import static cn.melvono.mingzhi.motv.MineFlow.me;
import static cn.melvono.mingzhi.motv.MineFlow.menu;
import static cn.melvono.mingzhi.motv.TicketFlow.popup;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.pribenix.videosession.view.VerUserDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A friend without tags, favourite film or signature is blocked from their card in my friends; their card's menu
 * then offers to lift the block. A class of its own, as MineFriendTest's first screen opens through ARouter without a context. */
@RunWith(RobolectricTestRunner.class)
public class MineBlockFriendTest {

    @Test
    public void blockAFriendFromTheirCard() {
        Activity friends = menu(me(login(null, "13800000001")), "我的好友");
        VerUserDialog card = card(friends, null);
        assertNull(card.findViewById(com.pribenix.videosession.R.id.tag_user)); // the card of a user without tags
        click(card.findViewById(com.pribenix.videosession.R.id.iv_more));
        tapText(popup().getContentView(), friends.getString(com.pribenix.videosession.R.string.user_option_pull_black));
        click(ShadowDialog.getLatestDialog().findViewById(com.pribenix.baseui.R.id.tv_right));
        waitFor(() -> !card.isShowing());
        click(card(friends, card).findViewById(com.pribenix.videosession.R.id.iv_more));
        String lift = friends.getString(com.pribenix.videosession.R.string.user_option_pull_white);
        waitFor(() -> find(popup().getContentView(), lift) != null);
    }

    /** Taps the friend's row and waits for their card (a new one, not the last one shown). */
    private static VerUserDialog card(Activity friends, VerUserDialog last) {
        tapText(friends, "放映员阿周");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VerUserDialog && ShadowDialog.getLatestDialog() != last
                && ShadowDialog.getLatestDialog().isShowing());
        return (VerUserDialog) ShadowDialog.getLatestDialog();
    }
}
