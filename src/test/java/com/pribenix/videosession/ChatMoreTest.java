/*
 * Runs one friend chat through its more page. A remark saved there becomes the chat's title and
 * shows again on the reopened more page. The report's confirm button stays off until a reason is
 * picked, and sending the report returns to the more page. Blocking is confirmed in a dialog. Each
 * server action is checked by counting log entries against a count taken just before it, so
 * entries from earlier steps can't satisfy the wait. Finally the blocked friend signs in, their
 * message is refused and it never reaches the chat's data.
 */
package com.pribenix.videosession;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.tapText;
import static cn.melvono.mingzhi.motv.AppHarness.await;
import static com.pribenix.videosession.SocialTest.chatUri;
import static com.pribenix.videosession.SocialTest.count;
import static com.pribenix.videosession.SocialTest.login;
import static com.pribenix.videosession.SocialTest.open;
import static com.pribenix.videosession.SocialTest.send;
import static com.pribenix.videosession.SocialTest.switchUser;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribenix.baseui.view.TopBarView;
import com.pribenix.videosession.bean.MessagePrivate;
import com.pribenix.videosession.bean.MultipleItemBean;
import com.pribenix.videosession.mvp.ui.adapter.ChatPrivateAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import motv.server.SocialEndpoints;

import cn.melvono.mingzhi.motv.AppHarness;

/** From a chat's more page, a remark names the friend in the chat; a report needs a reason, then goes out; a blocked
 * friend's message is refused. A class of its own: the chat opens the more page through ARouter without a context. */
@RunWith(RobolectricTestRunner.class)
public class ChatMoreTest {
    @Test
    public void remarkReportAndBlockAFriend() {
        Activity main = login("13800000001");
        Activity chat = open(main, chatUri("13800000002"));
        // The top bar's right image opens the more page; the same tap is repeated later to open it
        // a second time.
        click(((TopBarView) chat.findViewById(R.id.topbar)).getTopBarRightImg());
        Activity more = next();
        await(() -> describe(more).contains("放映员阿周"));
        click(more.findViewById(R.id.rl_remark_name));
        AppHarness.type((TextView) more.findViewById(R.id.et_remark_name), "阿周");
        // The top bar's right text saves the remark. The wait below reads the title of the chat
        // page, which is still alive under the more page.
        click(((TopBarView) more.findViewById(R.id.topbar)).getRightTextView());
        await(() -> AppHarness.read(((TopBarView) chat.findViewById(R.id.topbar)).getTopBarTitle()).equals("阿周"));
        click(((TopBarView) chat.findViewById(R.id.topbar)).getTopBarRightImg());
        Activity more2 = next();
        // The new more page must already show the remark, so the remark came back rather than
        // being kept only in the first page.
        await(() -> describe(more2).contains("阿周"));
        click(more2.findViewById(R.id.rl_report));
        View confirm = more2.findViewById(R.id.btn_confirm);
        await(confirm::isShown);
        assertFalse(confirm.isEnabled()); // nothing to send before a reason is chosen
        // Picking a reason by its shown text is what turns the confirm button on.
        tapText(more2, more2.getString(R.string.live_report_reason_3));
        click(confirm);
        TextView title = ((TopBarView) more2.findViewById(R.id.topbar)).getTopBarTitle();
        await(() -> !confirm.isShown() && title.getText().toString().equals(more2.getString(R.string.more))); // sent: back on the more page
        // The baseline count is taken before the switch is tapped, so only a new successful block
        // makes the count grow.
        int blocks = count("POST /ucenter/friends/pullBlack 0");
        click(more2.findViewById(R.id.rl_block_switch));
        // The block asks for confirmation in a dialog; tv_right is its confirming button.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        await(() -> count("POST /ucenter/friends/pullBlack 0") > blocks);
        // The second user opens a chat back to the first user, the one who blocked them.
        Activity blocked = open(switchUser(main, "13800000002"), chatUri("13800000001"));
        int refused = count("POST /message/sendMessage " + SocialEndpoints.BLOCKED);
        send(blocked, "在吗");
        await(() -> count("POST /message/sendMessage " + SocialEndpoints.BLOCKED) > refused);
        // Every adapter item must be a MultipleItemBean holding a MessagePrivate, or the casts
        // throw. No item may carry the refused text.
        for (Object item : ((ChatPrivateAdapter) ((RecyclerView) blocked.findViewById(R.id.rv_chat)).getAdapter()).getData()) {
            assertTrue(!"在吗".equals(((MessagePrivate) ((MultipleItemBean) item).data).getContent()));
        }
    }
}
