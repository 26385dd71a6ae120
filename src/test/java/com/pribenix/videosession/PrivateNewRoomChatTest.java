package com.pribenix.videosession;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static com.pribenix.videosession.RoomsHarness.login;
import static com.pribenix.videosession.RoomsHarness.say;
import static com.pribenix.videosession.RoomsHarness.see;
import static com.pribenix.videosession.RoomsHarness.until;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.melvono.mingzhi.motv.R;

/** Chat in a new private room. Its own class: the room is created once a JVM (ARouter keeps the first context). */
@RunWith(RobolectricTestRunner.class)
public class PrivateNewRoomChatTest {

    // the owner invites a person online from the room's people list; before that the person can't post, then the lines go both ways
    @Test
    public void anInvitedPersonJoinsAndTheChatGoesBothWays() throws Exception {
        Activity room = PrivateNewRoomTest.create(login("13700000093"));
        String roomId = room.getIntent().getStringExtra("roomId");
        RoomsHarness.Phone guest = RoomsHarness.Phone.login("13700000193");
        assertTrue(guest.say(roomId, "能进来吗").contains("你不在房间中"));
        guest.call("/fans/status/heartbeat", true);

        invite(room, guest.name);
        until(room, () -> guest.say(roomId, "我来了").contains("\"code\":0"));
        see(room, "我来了");
        click(room, R.id.input);
        say(room, "一起看吧");
        until(room, () -> guest.chat(roomId).contains("一起看吧"));
    }

    /** From the people count: the list's invite entry, then the person in the recommended (online) tab. */
    static void invite(Activity room, String name) throws Exception {
        click(room, R.id.tv_user_number);
        RecyclerView people = (RecyclerView) shown(R.id.recycler_fans_list);
        until(room, () -> people.getAdapter().getItemCount() > 1); // the room's people loaded: the invite entry takes its place last
        click(shown(R.id.iv_invite));
        until(room, () -> {
            try {
                return RoomsHarness.rootViews().get(0).findViewById(R.id.invite_item_cb) != null
                        && cn.melvono.mingzhi.motv.AppHarness.find(RoomsHarness.rootViews().get(0), name) != null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        View box = shown(R.id.invite_item_cb);
        box.setPressed(true); // a finger on the box: the list sends an invite only for a pressed box
        click(box);
    }

    /** The view with the id that any window of the app shows, the topmost window first. */
    static View shown(int id) throws Exception {
        for (View root : RoomsHarness.rootViews()) {
            View v = shown(root, id);
            if (v != null) return v;
        }
        throw new AssertionError("not on screen: " + id);
    }

    private static View shown(View v, int id) {
        if (!v.isShown()) return null;
        if (v.getId() == id) return v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View f = shown(((android.view.ViewGroup) v).getChildAt(i), id);
            if (f != null) return f;
        }
        return null;
    }
}
