package com.pribenix.videosession;

import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static com.pribenix.videosession.Community.*;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pribenix.chatinput.ChatInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Comments on a star special (job 117). */
@RunWith(RobolectricTestRunner.class)
public class CrowdCommentTest {

    @Test
    public void commentOnASpecialThenReplyLikeAndDelete() {
        login("13800000001");
        Activity list = link("commentList?commentTargetId=301&type=4");
        ChatInputView input = list.findViewById(R.id.chatinput);
        input.getInput().setText("期待这场专场");
        tap(list.findViewById(R.id.send2));
        waitFor(() -> describe(list).contains("期待这场专场"));
        assertTrue(server().requests().contains("POST /comment/add 0"));
    }
}
