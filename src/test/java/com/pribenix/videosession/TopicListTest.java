/*
 * Signs in, then opens the speak and immersive topic lists through link and checks that each shows
 * a topic title of its own.
 */
package com.pribenix.videosession;

import static com.pribenix.videosession.Community.*;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The topic lists by kind. */
@RunWith(RobolectricTestRunner.class)
public class TopicListTest {

    @Test
    public void topicListsOfEachKind() {
        login("13800000001");
        Activity speak = link("topicListSpeak");
        shows(speak, "我心中的年度最佳");
        Activity immersive = link("topicListImmersive");
        shows(immersive, "走进电影里");
    }
}
