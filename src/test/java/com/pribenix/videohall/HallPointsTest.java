/*
 * Checks the hall's sliding-points task and its countdown view. The first test, on WiFi, scrolls
 * the large hall until a room preview plays after POST /activity/room/access. It then leaves the
 * page and returns so the task info is fetched, scrolls again and lets 16 seconds pass. The task
 * report must reach the server and the task count must show 1. The second test builds a
 * FloatingDraggedView from an attribute set and checks that a 10-second countdown reads 7秒 after 3
 * seconds.
 */
package com.pribenix.videohall;

import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.AppHarness.startFresh;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static com.pribenix.videohall.HallFlow.hall;
import static com.pribenix.videohall.HallFlow.page;
import static com.pribenix.videohall.HallFlow.since;
import static com.pribenix.videohall.HallFlow.waitForView;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pribenix.videohall.mvp.ui.fragment.LargeFragment;
import com.pribenix.videohall.player.widget.FloatingDraggedView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** On WiFi the hall previews a room; scrolling the large hall for the task's time reports the task and counts one round done. */
@RunWith(RobolectricTestRunner.class)
public class HallPointsTest {

    @Test
    public void browsingTheHallEarnsPoints() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        FragmentActivity main = hall("13900000065");
        RecyclerView list = waitForView(main, LargeFragment.class, R.id.recyclerview);
        // Waits for at least three rows so the 700-pixel scroll has content to move through.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
        list.smoothScrollBy(0, 700);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> server().requests().contains("POST /activity/room/access 0") && list.findViewById(R.id.videoview) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The mark is the log size before the page switch, so since() ignores any task info
        // fetched earlier.
        int mark = server().requests().size();
        // Swiping to the KOL page and back to the large hall makes the app ask for the task info
        // again, which the next wait looks for.
        page(main, 1);
        page(main, 0);
        waitFor(() -> since(mark, "GET /points/slidingTask/info 0"));
        // A small scroll with the task info loaded, then 16 s of looper time, is what the app gets
        // before the report is expected.
        list.smoothScrollBy(0, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        waitFor(() -> since(mark, "POST /points/slidingTask/report 0"));
        TextView count = main.findViewById(R.id.tv_task_count);
        waitFor(() -> count.getText().toString().contains("1"));
    }

    /** The task view inflated from a layout counts its task down as the hall's does. */
    @Test
    public void aTaskViewFromALayoutCountsDown() {
        // startFresh supplies the context, and the attribute set selects the constructor used when
        // a layout inflates the view.
        FloatingDraggedView view = new FloatingDraggedView(startFresh(), Robolectric.buildAttributeSet().build());
        view.startDownTimer(10, "浏览大厅");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Starting at 10 and letting 3 seconds pass gives 10 − 3 = 7, shown as 7秒.
        assertEquals("7秒", ((TextView) view.findViewById(R.id.tv_downtime)).getText().toString());
    }
}
