/*
 * Writes a long poster from a topic's create entry, then backs out and confirms in the dialog that
 * follows. After the app is launched again, it finds the title in the fan circle's drafts.
 * Checking across a relaunch shows the draft outlives the screen that wrote it.
 */
package com.pribenix.videosession;

import static cn.melvono.mingzhi.motv.AppHarness.type;
import static cn.melvono.mingzhi.motv.AppHarness.tapText;
import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.click;
import static com.pribenix.videosession.Community.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melvono.mingzhi.motv.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A long poster kept as a draft in the fan circle. */
@RunWith(RobolectricTestRunner.class)
public class LongPosterDraftTest {

    @Test
    public void aLongPosterDraftIsInTheDraftsAfterARestart() {
        login("13800000001");
        Activity topic = link("topicDetail?topicId=101");
        shows(topic, "说说今年最打动你的一部片");
        // The click goes to the create view's inner rl_root, not to the create view itself.
        click(topic.findViewById(R.id.create_view).findViewById(R.id.rl_root));
        Activity poster = next();
        type(poster, R.id.long_poster_title, "年度最佳：雾中列车");
        // The content field has no id: it is the first child of the first child of
        // long_poster_content.
        type((TextView) ((ViewGroup) ((ViewGroup) poster.findViewById(R.id.long_poster_content)).getChildAt(0)).getChildAt(0), "最后十分钟值得反复看");
        poster.onBackPressed();
        // The back press opens a dialog, and its right button is the choice that lets the poster
        // close.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        assertTrue(poster.isFinishing());
        // Launches the app again, so the drafts list must be filled from what was kept.
        AppHarness.launch();
        Activity circle = link("fanCircle");
        tapText(circle, "草稿箱");
        shows(circle, "年度最佳：雾中列车");
    }
}
