package com.pribenix.videosession;

import static com.pribenix.videosession.RoomsHarness.enter;
import static com.pribenix.videosession.RoomsHarness.login;
import static com.pribenix.videosession.RoomsHarness.see;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.melvono.mingzhi.motv.AppHarness;
import cn.melvono.mingzhi.motv.R;

/** A room's chat: a line with a percent sign in it comes back into the room's chat as typed. */
@RunWith(RobolectricTestRunner.class)
public class ChatLinePercentTest {

    @Test
    public void premiereWarmUpShowsALineWithAPercentSign() {
        Activity room = enter(login("13700000080"), "200");
        send(room, "全场省20%");
        see(room, "全场省20%");
    }

    @Test
    public void starSpecialWarmUpShowsALineWithAPercentSign() {
        Activity room = enter(login("13800000001"), "203");
        send(room, "全场省20%");
        see(room, "全场省20%");
    }

    /** Sent by the keyboard's send key: a tap on 发送 leaves the input's tap guard on this test's late clock for the next test. */
    static void send(Activity room, String line) {
        TextView field = room.findViewById(R.id.chatinput).findViewById(R.id.input);
        AppHarness.type(field, line);
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }
}
