package com.pribenix.videosession;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.tapText;
import static com.pribenix.videosession.RoomsHarness.go;
import static com.pribenix.videosession.RoomsHarness.login;
import static com.pribenix.videosession.RoomsHarness.until;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.melvono.mingzhi.motv.AppHarness;

/** The open chat with a friend who shares a private room shows the room's strip and the invitation's card; the
 * invited user accepts it there, the card shows it accepted, and enters with the strip's 入场; or refuses it there, and the
 * owner's chat shows it refused. The conversation row opens the chat through ARouter without a context, which keeps the
 * JVM's first Application: the row's test runs first, the refusal's opens the chats by their link. */
@RunWith(RobolectricTestRunner.class)
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
public class PrivateChatRoomTest {
    @Test
    public void anInvitedFriendAcceptsInTheChatAndEntersFromTheRoomStrip() throws Exception {
        Activity main = login("13700000101");
        RoomsHarness.Phone owner = RoomsHarness.Phone.login("13700000201");
        String me = com.jess.arms.utils.BaseLoginUtil.getUserId();
        owner.call("/message/sendMessage?targetType=1&type=0&content=hi&targetId=" + me, true);
        Activity centre = SocialTest.open(main, "smartcinema://conversationList");
        // an exception the app leaves uncaught on its main thread ends the app, as on a phone: here it ends the test
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> {
            throw new AssertionError("the app crashed", e);
        });
        Activity chat = chatWith(centre, owner.name);
        // the owner makes a room and invites while the chat is open: its card and strip come in
        owner.call("/activity/room/inviteSeat?roomId=" + PrivateRoomTest.made(owner) + "&targetId=" + me, true);
        until(chat, () -> describe(chat).contains("TA正在观看") && describe(chat).contains("邀请中") && describe(chat).contains("同意"));
        click(chat, R.id.agree);
        Activity room = go(chat);
        room.onBackPressed(); // the phone's back key, out of the room
        until(chat, () -> describe(chat).contains("已接受邀请") && !describe(chat).contains("同意")
                && AppHarness.read(chat.findViewById(R.id.roomaction)).equals("入场"));
        chat.onBackPressed();
        Activity again = chatWith(centre, owner.name);
        until(again, () -> again.findViewById(R.id.roomaction) != null && describe(again).contains("已接受邀请")
                && AppHarness.read(again.findViewById(R.id.roomaction)).equals("入场"));
        click(again.findViewById(R.id.roomaction));
        assertEquals(room.getClass(), go(again).getClass());
    }

    @Test
    public void anInvitedFriendRefusesInTheChatAndTheOwnersChatShowsIt() throws Exception {
        Activity main = login("13700000102");
        RoomsHarness.Phone owner = RoomsHarness.Phone.login("13800000002");
        String me = com.jess.arms.utils.BaseLoginUtil.getUserId();
        Activity chat = SocialTest.open(main, SocialTest.chatUri("13800000002"));
        owner.call("/activity/room/inviteSeat?roomId=" + PrivateRoomTest.made(owner) + "&targetId=" + me, true);
        until(chat, () -> describe(chat).contains("同意"));
        click(chat, R.id.adject);
        until(chat, () -> describe(chat).contains("已拒绝邀请") && !describe(chat).contains("同意"));
        // the owner's chat with the friend shows the invitation refused, no longer waiting
        Activity owners = SocialTest.open(SocialTest.switchUser(main, "13800000002"), SocialTest.chatUri("13700000102"));
        until(owners, () -> describe(owners).contains("已拒绝邀请") && !describe(owners).contains("等待对方同意"));
    }

    /** Taps the conversation's row in the list; returns the chat it opens. */
    private static Activity chatWith(Activity centre, String name) {
        until(centre, () -> describe(centre).contains(name));
        tapText(centre, name);
        return next();
    }
}
