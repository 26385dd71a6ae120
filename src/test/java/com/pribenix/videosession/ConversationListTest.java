/*
 * Sends a private message as one user and waits until it shows in the chat and a successful send
 * is logged. It then switches to the friend and opens the conversation list through its app link.
 * There the row must show the sender's name and the message preview, and the first tab's badge
 * must hold a positive unread count. Tapping the row must open the chat with the message, titled
 * with the sender's name.
 */
package com.pribenix.videosession;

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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.pribenix.baseui.view.TopBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A message sent in a private chat shows, unread, in the friend's conversation list; tapping its row opens
 * the chat with it. A class of its own: the row opens the chat through ARouter without a context. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {
    @Test
    public void aSentMessageShowsUnreadInTheFriendsListAndItsRowOpensTheChat() {
        Activity main = login("13800000001");
        Activity chat = open(main, chatUri("13800000002"));
        // The count of successful sends before this message; the wait below needs a new one, not
        // one left by an earlier step.
        int sent = count("POST /message/sendMessage 0");
        send(chat, "今晚八点见");
        await(() -> describe(chat).contains("今晚八点见") && count("POST /message/sendMessage 0") > sent);
        Activity centre = open(switchUser(main, "13800000002"), "smartcinema://conversationList");
        // The preview is matched with its separator exactly as the row renders it, name part
        // excluded.
        await(() -> describe(centre).contains("影迷小林") && describe(centre).contains(" ·  今晚八点见"));
        TextView unread = ((SlidingTabLayout) centre.findViewById(R.id.conversation_tab)).getMsgView(0);
        // parseInt throws if the badge shows something other than digits, which fails the test
        // just as a zero count would.
        assertTrue(unread.getVisibility() == View.VISIBLE && Integer.parseInt(unread.getText().toString()) > 0);
        tapText(centre, "影迷小林");
        Activity opened = next();
        await(() -> describe(opened).contains("今晚八点见"));
        assertEquals("影迷小林", cn.melvono.mingzhi.motv.AppHarness.read(((TopBarView) opened.findViewById(R.id.topbar)).getTopBarTitle()));
    }
}
