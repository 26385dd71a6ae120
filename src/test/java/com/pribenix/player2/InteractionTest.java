/*
 * Plays films on a signed-in ticket and checks the in-play interaction panel. Taps on the praise
 * button reach the server as POST /comment/interaction, and the count shown follows the server's
 * polled answer. With an extra right item configured, the last two icons under the count must not
 * overlap. Both tests reach the panel the same way: wait for playback, let three seconds of
 * main-looper time pass so the panel is built, then touch the picture to show it.
 */
package com.pribenix.player2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.melvono.mingzhi.motv.AppHarness;

/** The server's in-play activity shows on the right; each tap on the praise is one, sent and counted by the server. */
@RunWith(RobolectricTestRunner.class)
public class InteractionTest {

    @Test
    public void praiseDuringPlayIsCounted() {
        VideoDetailActivity player = (VideoDetailActivity) PlayerFlow.openLink(PlayerFlow.signInWithTicket("13800000001", 5), 5);
        PlayerFlow.waitPlaying(player);
        // Three seconds of main-looper time let the player fetch its activity and build the panel;
        // view 17 is looked up only after this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        PlayerFlow.waitFor(player, () -> player.findViewById(17) != null);
        AppHarness.touch(player.findViewById(com.pribenix.player.R.id.surface_container)); // the praise button shows with the bars, on a touch of the picture
        AppHarness.pass(400);
        // Before any tap the count reads 0, and the first tap alone must turn it into 1, as the
        // next wait checks.
        assertEquals("0", AppHarness.read(player.findViewById(17)));
        View praise = player.findViewById(2);
        AppHarness.touch(praise);
        AppHarness.waitFor(() -> "1".equals(AppHarness.read(player.findViewById(17))));
        AppHarness.touch(praise);
        // The second tap is not checked on screen; the test waits until the server has logged two
        // interaction posts answered with 0, one per tap.
        AppHarness.waitFor(() -> PlayerFlow.count("POST /comment/interaction 0") == 2);
        // Records how many polls already happened, so the next wait is for a poll made after both
        // posts, whose answer carries the server's count of 2.
        long polls = PlayerFlow.count("GET /comment/getInteractionInfo 0");
        AppHarness.waitFor(() -> PlayerFlow.count("GET /comment/getInteractionInfo 0") > polls); // the count the server gives, every 5 s
        AppHarness.pass(1000);
        assertEquals("2", AppHarness.read(player.findViewById(17)));
    }

    @Test
    public void theIconsBelowThePraiseDoNotOverlap() {
        // Copies the first configured activity instead of editing it, so the added entry differs
        // only in being limited to film 2 and having one more right item (a retitled copy of item
        // 1).
        JsonObject activity = AppHarness.server().store.obj("player").getAsJsonArray("activities").get(0).getAsJsonObject().deepCopy();
        JsonArray filmIds = new JsonArray();
        filmIds.add(2);
        activity.add("filmIds", filmIds);
        JsonObject more = activity.getAsJsonArray("rightItems").get(1).getAsJsonObject().deepCopy();
        more.addProperty("title", "看看花絮");
        activity.getAsJsonArray("rightItems").add(more);
        AppHarness.server().store.obj("player").getAsJsonArray("activities").add(activity);
        VideoDetailActivity player = (VideoDetailActivity) PlayerFlow.openLink(PlayerFlow.signInWithTicket("13800000001", 2), 2);
        PlayerFlow.waitPlaying(player);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        PlayerFlow.waitFor(player, () -> player.findViewById(17) != null);
        AppHarness.touch(player.findViewById(com.pribenix.player.R.id.surface_container));
        AppHarness.pass(400);
        // The last two children of the parent holding view 17 must both be visible on screen
        // (getGlobalVisibleRect returns true) before their rectangles are tested for intersection.
        ViewGroup icons = (ViewGroup) player.findViewById(17).getParent();
        Rect score = new Rect();
        Rect extra = new Rect();
        assertTrue(icons.getChildAt(icons.getChildCount() - 2).getGlobalVisibleRect(score)
                && icons.getChildAt(icons.getChildCount() - 1).getGlobalVisibleRect(extra));
        assertFalse(score + " and " + extra, Rect.intersects(score, extra));
    }
}
