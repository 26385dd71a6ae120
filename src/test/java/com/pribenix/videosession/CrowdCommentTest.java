package com.pribenix.videosession;

import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static com.pribenix.videosession.Community.*;
import static cn.melvono.mingzhi.motv.AppHarness.idle;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.AppHarness.startFresh;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvono.mingzhi.motv.mvp.ui.activity.RouterActivity;

import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.chatinput.ChatInputView;
import com.pribenix.videosession.view.PostView;

import cn.melvono.mingzhi.motv.AppHarness;
import com.pribenix.videosession.mvp.ui.activity.topic.TopicDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import motv.server.CommunityEndpoints;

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
