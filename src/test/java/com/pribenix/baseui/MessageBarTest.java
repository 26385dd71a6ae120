/*
 * Adds one notice to the server's messageBar array before sign-in, then waits for the
 * MessageBarView and checks its title and sender fields. The server's request log is checked
 * twice: for a read report after the bar shows, and for a second one after a touch on the bar. The
 * touch also starts an activity whose data is the notice's skipLink.
 */
package com.pribenix.baseui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.gson.JsonParser;
import com.pribenix.baseui.view.messgebar.MessageBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.melvono.mingzhi.motv.AppHarness;

/** After sign-in the main screen drops the server's notice as a bar at the top; a tap follows its link. */
@RunWith(RobolectricTestRunner.class)
public class MessageBarTest {

    @Test
    public void mainScreenShowsTheServersNotice() {
        AppHarness.server().store.array("messageBar").add(JsonParser.parseString("{\"id\": \"n1\", \"noticeType\": 1,"
                + " \"noticeTitle\": \"周末首映礼开票啦\", \"noticeContent\": \"《远山的回声》首映礼周六晚八点开场\", \"senderName\": \"移动电影院\","
                + " \"noticeImage\": \"/static/notice_premiere.png\", \"skipLink\": \"smartcinema://ticketList\", \"dwellTime\": 5}"));
        LibsFlow.signIn("13800000002");
        MessageBarView bar = LibsFlow.shown(MessageBarView.class);
        assertEquals("周末首映礼开票啦", AppHarness.read(bar.findViewById(R.id.msg_bar_title)));
        assertEquals("移动电影院", AppHarness.read(bar.findViewById(R.id.msg_bar_username)));
        AppHarness.waitFor(() -> AppHarness.server().requests().contains("POST /message/notification/read 0"));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // The queue of started intents was drained just above, so the next intent read after the
        // tap is the one the tap started.
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, form a tap that goes to onTouchEvent
        // directly, without dispatch through a window.
        bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        bar.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        assertEquals("smartcinema://ticketList", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // Exactly two read reports means the tap sends one more, on top of the one sent when the
        // bar showed.
        AppHarness.waitFor(() -> AppHarness.server().requests().stream().filter("POST /message/notification/read 0"::equals).count() == 2);
    }
}
