package com.pribenix.videosession;

import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static cn.melvono.mingzhi.motv.AppHarness.type;
import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.click;
import static com.pribenix.videosession.Community.*;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.pribenix.chatinput.ChatInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import motv.server.CommunityEndpoints;

/** Publishing a post with a photo, then a like and a reply that reach its author (jobs 114, 112, 118). */
@RunWith(RobolectricTestRunner.class)
public class PublishPostTest {

    @Test
    public void aPhotoPostLeadsItsTopicAndMyWorksThenALikeAndAReplyReachItsAuthor() throws Exception {
        Activity main = login("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity topic = link("topicDetail?topicId=103");
        shows(topic, "结局里的那封信写了什么");
        click(topic.findViewById(R.id.create_view).findViewById(R.id.rl_root));
        Activity release = next();
        click(release.findViewById(R.id.edit_camera));
        Intent camera;
        do {
            camera = shadowOf(release).getNextStartedActivityForResult().intent;
        } while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction()));
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(Environment.getExternalStorageDirectory(), out.getPath().replaceFirst("/external", "")).toPath(),
                new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        shadowOf(release).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Activity push = next();
        type(push, R.id.push_edit, "信里写的是归期");
        click(push.findViewById(R.id.push_service));
        waitFor(push::isFinishing);
        Activity list = link("topicDetail?topicId=103");
        shows(list, "信里写的是归期");
        View first = post(list.getWindow().getDecorView(), "");
        assertTrue(has(first, "信里写的是归期") && first.findViewById(R.id.auto_layout).getVisibility() == View.VISIBLE);
        shows(link("fanCircle"), "信里写的是归期");

        switchUser(main, "13800000002");
        Activity other = link("topicDetail?topicId=103");
        shows(other, "信里写的是归期");
        click(post(other.getWindow().getDecorView(), "信里写的是归期").findViewById(R.id.ll_like));
        Activity comments = link("commentList?targetPoster=1&commentTargetId=" + CommunityEndpoints.lastPostId(server()));
        ChatInputView input = comments.findViewById(R.id.chatinput);
        input.getInput().setText("原来如此");
        click(comments.findViewById(R.id.send2));
        shows(comments, "原来如此");

        switchUser(main, "13800000001");
        Activity mine = link("topicDetail?topicId=103");
        shows(mine, "信里写的是归期");
        assertEquals("1", ((TextView) post(mine.getWindow().getDecorView(), "信里写的是归期").findViewById(R.id.tv_like)).getText().toString());
        Activity reminders = link("commentReply");
        shows(reminders, "原来如此");
    }
}
