/*
 * Exercises the comment page of one special, opened by app link with target 301 and type 4. The
 * first test posts a comment, likes it, replies in the reply page and deletes it. The second
 * recreates the page and checks that only one list is laid out. The third checks that the header
 * total grows by one after posting on a list the server has filled. Each row is found by the text
 * of its content view through row, which returns that view's parent.
 */
package com.pribenix.videosession;

import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.idle;
import static com.pribenix.videosession.Community.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.pribenix.chatinput.ChatInputView;
import com.pribenix.chatinput.emoji.DoubleClickUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import cn.melvono.mingzhi.motv.AppHarness;

/** Comments on a star special: one's own comment, liked, replied to, then deleted. */
@RunWith(RobolectricTestRunner.class)
public class CrowdCommentTest {

    @Test
    public void aCommentOnASpecialIsListedLikedRepliedToAndDeleted() {
        login("13800000001");
        Activity list = link("commentList?commentTargetId=301&type=4");
        ChatInputView input = list.findViewById(R.id.chatinput);
        AppHarness.type(input.getInput(), "期待这场专场");
        click(list.findViewById(R.id.send2));
        shows(list, "期待这场专场");
        // The row is looked up again at every step instead of being kept, so a row the list
        // rebuilds after a change is still found.
        click(row(list.getWindow().getDecorView(), "期待这场专场").findViewById(R.id.like));
        // The like view's text is the like count; "1" means this user's like was counted.
        waitFor(() -> "1".equals(AppHarness.read(row(list.getWindow().getDecorView(), "期待这场专场").findViewById(R.id.like))));
        click(row(list.getWindow().getDecorView(), "期待这场专场").findViewById(R.id.root));
        // The reply page is a fragment added under that tag; its view is searched for the reply
        // input and rows.
        View replies = ((FragmentActivity) list).getSupportFragmentManager().findFragmentByTag("CrowdCommentReplyListFragment").getView();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // the page clears its input 200 ms after it opens
        idle();
        AppHarness.type(((ChatInputView) replies.findViewById(R.id.chatinput)).getInput(), "我也是");
        click(replies.findViewById(R.id.send2));
        waitFor(() -> row(replies, "我也是") != null);
        list.onBackPressed();
        AppHarness.pass(500); // the reply page slides out over the list
        click(row(list.getWindow().getDecorView(), "期待这场专场").findViewById(R.id.delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        waitFor(() -> !has(list.getWindow().getDecorView(), "期待这场专场"));
    }

    @Test
    public void theCommentPageShowsOneListAfterThePhoneTurns() {
        login("13800000001");
        Activity list = link("commentList?commentTargetId=301&type=4");
        shows(list, "发送");
        list.recreate(); // the phone turns: the page is made again from its saved state
        idle();
        // recreate makes a new instance, so the old reference is useless; the resumed activity of
        // the same class is the turned page.
        Activity turned = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).stream()
                .filter(a -> a.getClass() == list.getClass()).findFirst().get();
        shows(turned, "发送");
        AppHarness.pass(1000); // the page's lists have all loaded
        List<String> hidden = AppHarness.unreadableTexts(turned.getWindow().getDecorView());
        assertTrue(hidden.toString(), hidden.stream().noneMatch(t -> t.contains("over or under"))); // no second list under the first
    }

    @Test
    public void postingOnALongCommentListCountsOneMoreThanTheServersTotal() throws Exception {
        RoomsHarness.Phone other = RoomsHarness.Phone.login("13800000002");
        for (int i = 1; i <= 12; i++) {
            // Another user posts 12 comments through the server before this user opens the page,
            // so the list is longer than its first page.
            other.call("/comment/add?commentTargetId=301&type=4&content=%E7%AC%AC" + i + "%E6%9D%A1", true); // "第i条"
        }
        login("13800000001");
        Activity list = link("commentList?commentTargetId=301&type=4");
        // A one-element array, so the lambda below can store the total it last read.
        int[] total = new int[1]; // the server's total, the 12 and any earlier ones; the first page holds 10
        waitFor(() -> {
            AppHarness.pass(20);
            // A header like "评论(12)" is reduced to its digits, 12. Without such a header orElse
            // gives 0 and the wait goes on until the total reaches 12 or more.
            return (total[0] = AppHarness.texts(list.getWindow().getDecorView()).stream().filter(t -> t.matches("评论\\(\\d+\\)"))
                    .mapToInt(t -> Integer.parseInt(t.replaceAll("\\D", ""))).findFirst().orElse(0)) >= 12;
        });
        AppHarness.type(((ChatInputView) list.findViewById(R.id.chatinput)).getInput(), "这场值得一等");
        click(list.findViewById(R.id.send2));
        shows(list, "这场值得一等");
        // With a total of 12 read before posting, the header must then read "评论(13)".
        shows(list, "评论(" + (total[0] + 1) + ")");
        // the next case's clock starts again: its first send must not count as a fast repeat of this one
        ReflectionHelpers.setStaticField(DoubleClickUtils.class, "lastClickTime", 0L);
    }

    /** The row of a comment showing the text, or null. */
    private static View row(View v, String text) {
        // Only a content view whose text a person can read counts, so a hidden copy of the same
        // text is never taken for the row.
        if (v instanceof TextView && v.getId() == R.id.content && ((TextView) v).getText().toString().contains(text)
                && cn.melvono.mingzhi.motv.AppHarness.readable((TextView) v)) {
            // The content view's direct parent is the row, so the like, root and delete views are
            // searched within it.
            return (View) v.getParent();
        }
        // Only visible groups are searched, depth first in child order; the first match wins.
        for (int i = 0; v instanceof ViewGroup && v.getVisibility() == View.VISIBLE && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = row(((ViewGroup) v).getChildAt(i), text);
            if (r != null) {
                return r;
            }
        }
        return null;
    }
}
