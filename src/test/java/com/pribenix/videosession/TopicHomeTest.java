/*
 * Robolectric tests of the topic screens, each signing in, opening a screen through link and
 * waiting for visible text. One taps a topic on the topic home, checks one of its posts, taps the
 * follow control, and then finds the topic and its followed label on the fan circle's follow tab.
 * The other opens topic 101, switches to its latest tab and waits until a known post is first.
 */
package com.pribenix.videosession;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.tapText;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static com.pribenix.videosession.Community.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.pribenix.videosession.mvp.ui.activity.topic.TopicDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The topic home, a topic and its posts, following the topic, its latest posts first. */
@RunWith(RobolectricTestRunner.class)
public class TopicHomeTest {

    @Test
    public void aTopicFromTheTopicHomeShowsItsPostsAndOnceFollowedIsAmongMyFollows() {
        login("13800000001");
        Activity home = link("topicHomePage");
        shows(home, "远山的回声结局解读");
        tapText(home, "我心中的年度最佳");
        Activity topic = next();
        assertEquals(TopicDetailActivity.class, topic.getClass());
        shows(topic, "雾中列车的最后十分钟，值得反复看。");
        click(topic.findViewById(R.id.tv_attention));
        Activity circle = link("fanCircle");
        tapText(circle, "关注");
        shows(circle, "说说今年最打动你的一部片");
        shows(circle, "已关注");
    }

    @Test
    public void aTopicsLatestTabListsItsNewestPostFirst() {
        login("13800000001");
        Activity topic = link("topicDetail?topicId=101");
        shows(topic, "雾中列车的最后十分钟，值得反复看。");
        tapText(topic, "最新");
        // This polls instead of checking once: each pass looks again for the first post under the
        // window's decor view, and it stops when that post carries the expected text.
        waitFor(() -> {
            View first = post(topic.getWindow().getDecorView(), "");
            return first != null && has(first, "远山的回声也该入选，那封信写得真好。");
        });
    }
}
