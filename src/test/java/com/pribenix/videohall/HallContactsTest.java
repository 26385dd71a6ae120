package com.pribenix.videohall;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.AppHarness.tapText;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static com.pribenix.videohall.HallFlow.hall;
import static com.pribenix.videohall.HallFlow.row;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonParser;
import com.pribenix.videohall.mvp.ui.fragment.LargeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import cn.melvono.mingzhi.motv.R;
import motv.server.StandInServer;

/** Job 97: the contacts a private room invites from, opened from the large hall: friends with their presence, recent co-viewers. */
@RunWith(RobolectricTestRunner.class)
public class HallContactsTest {

    // 放映员阿周 is a friend (data.json), online, and watched with the user in his new private room; a tap starts a chat with him
    @Test
    public void friendsAndCoViewersToInviteWithTheirPresence() throws Exception {
        FragmentActivity main = hall("13800000001");
        String zhou = login("13800000002");
        post(zhou, "/fans/status/heartbeat", "");
        String room = JsonParser.parseString(post(zhou, "/activity/room/createHallRoom", "type=5&filmId=3")).getAsJsonObject()
                .getAsJsonObject("data").get("roomId").getAsString();
        post(zhou, "/activity/room/sendInvite", "roomId=" + room + "&targetId=" + server().store.userByMobile("13800000001").uId);
        HallFlow.call("/activity/room/access?roomId=" + room);

        click(row(main, LargeFragment.class, R.id.cons));
        Activity contacts = next();
        waitFor(() -> describe(contacts).contains("放映员阿周") && describe(contacts).contains("在线"), () -> describe(contacts));
        tapText(contacts, "最近观影");
        waitFor(() -> describe(contacts).contains("一起看过《小城之夏》"), () -> describe(contacts));
        click(contacts.findViewById(R.id.tv_friend_add));
        Activity chat = next();
        assertEquals(server().store.userByMobile("13800000002").uId, chat.getIntent().getStringExtra("targetId"));
    }

    /** Another phone of the person signing in by SMS; returns its token. */
    private static String login(String mobile) throws Exception {
        post(null, "/user/sendCode", "mobile=" + mobile);
        return JsonParser.parseString(post(null, "/user/login", "uLgtype=2&uMobile=" + mobile + "&uCode=" + StandInServer.lastSmsCode(mobile)))
                .getAsJsonObject().getAsJsonObject("data").get("uToken").getAsString();
    }

    private static String post(String token, String path, String form) throws Exception {
        Request.Builder b = new Request.Builder().url(server().url() + path)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form));
        if (token != null) b.header("Authorization", token);
        try (okhttp3.Response r = new OkHttpClient().newCall(b.build()).execute()) {
            return r.body().string();
        }
    }
}
