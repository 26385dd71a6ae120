package com.pribenix.videosession;

import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static cn.melvono.mingzhi.motv.AppHarness.type;
import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.click;
import static com.pribenix.videosession.Community.*;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.pribenix.baseui.view.widget.webview.X5WebActivityWebView;
import com.pribenix.chatinput.ChatInputView;
import com.pribenix.videosession.im.oss.BaseManager;
import com.pribenix.videosession.im.oss.UploadFileToOSS;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import motv.server.CommunityEndpoints;

import cn.melvono.mingzhi.motv.AppHarness;

/** Publishing a post with a photo (114), reading it in its detail, liking and commenting there (112), the reply reaching its author (118). */
@RunWith(RobolectricTestRunner.class)
public class PublishPostTest {

    @Test
    public void aPhotoPostLeadsItsTopicAndMyWorksThenALikeAndAReplyFromItsDetailReachItsAuthor() throws Exception {
        Activity main = login("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity topic = link("topicDetail?topicId=103");
        shows(topic, "结局里的那封信写了什么");
        click(topic.findViewById(R.id.create_view).findViewById(R.id.rl_root));
        Activity release = next();
        click(release.findViewById(R.id.edit_camera));
        Intent camera;
        // Several activities may be started for result from the release page, so intents are read
        // off in turn until the image-capture one.
        do {
            camera = shadowOf(release).getNextStartedActivityForResult().intent;
        } while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction()));
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri's path starts with "/external"; dropping that prefix places the file
        // under the external storage directory, e.g. "/external/a.jpg" becomes that directory's
        // "a.jpg". The test writes there what the camera would have written.
        File photo = new File(Environment.getExternalStorageDirectory(), out.getPath().replaceFirst("/external", ""));
        try (FileOutputStream jpeg = new FileOutputStream(photo)) {
            // A 48×32 array of zero ints gives a black JPEG at quality 90; its bytes are later
            // compared byte for byte with the stored upload.
            Bitmap.createBitmap(new int[48 * 32], 48, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        }
        // Reports the capture as successful with an empty result Intent, since the photo already
        // sits at the EXTRA_OUTPUT location.
        shadowOf(release).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Activity push = next();
        type(push, R.id.push_edit, "信里写的是归期");
        click(push.findViewById(R.id.push_service));
        waitFor(push::isFinishing);
        Activity list = link("topicDetail?topicId=103");
        shows(list, "信里写的是归期");
        View first = post(list.getWindow().getDecorView(), "");
        assertTrue(has(first, "信里写的是归期") && first.findViewById(R.id.auto_layout).getVisibility() == View.VISIBLE);
        List<String> pictures = CommunityEndpoints.lastPostMedia(server());
        // Removes the scheme and host from the media URL, leaving the path under which the server
        // logs and stores the upload.
        String key = pictures.get(0).replaceFirst("https://[^/]+", "");
        List<String> asked = server().requests();
        // Each logged request is "METHOD path" plus a trailing field. Comparing indexes checks
        // that the photo's PUT comes before the last addTopicComment POST, so the picture is
        // uploaded before the post is published.
        assertTrue(asked.toString(), asked.contains("PUT " + key + " 0") && asked.indexOf("PUT " + key + " 0") < asked.lastIndexOf("POST /comment/topic/addTopicComment 0"));
        Map<String, CommunityEndpoints.Upload> uploads = CommunityEndpoints.uploads(server());
        // Polls the same map until the key appears; on a time-out the message lists the keys that
        // were stored.
        waitFor(() -> uploads.containsKey(key), () -> key + " not in " + uploads.keySet());
        assertArrayEquals(Files.readAllBytes(photo.toPath()), uploads.get(key).bytes);
        // A later GET of the same key shows the picture was read back from the server after the
        // upload.
        waitFor(() -> server().requests().contains("GET " + key + " 200"));
        shows(link("fanCircle"), "信里写的是归期");

        switchUser(main, "13800000002");
        Activity other = link("topicDetail?topicId=103");
        shows(other, "信里写的是归期");
        click(post(other.getWindow().getDecorView(), "信里写的是归期"));
        Activity detail = next();
        X5WebActivityWebView page = (X5WebActivityWebView) ((ViewGroup) detail.findViewById(R.id.poster_add_webview)).getChildAt(0);
        // The newest post on the server is the one just published; its id fills the bridge
        // requests below.
        String id = String.valueOf(CommunityEndpoints.lastPostId(server()));
        // Each bridge call carries a sid. The app answers by loading a javascript: URL of the form
        // WindVane.onSuccess("<sid>", …), so each wait checks that prefix with its own sid and the
        // expected content.
        bridge(page, 7, "h5RequestNative", "{\"url\":\"/comment/topic/topicCommentDetail\",\"method\":\"GET\",\"data\":{\"topicCommentId\":\"" + id + "\"}}");
        waitFor(() -> page.getUrl().startsWith("javascript:WindVane.onSuccess(\"7\"") && page.getUrl().contains("信里写的是归期"));
        bridge(page, 8, "h5RequestNative", "{\"url\":\"/comment/like\",\"method\":\"POST\",\"data\":{\"likeTargetId\":\"" + id + "\",\"likeTargetType\":\"1\"}}");
        // The reply JSON sits inside a JavaScript string literal, so its quotes show up escaped in
        // the URL.
        waitFor(() -> page.getUrl().startsWith("javascript:WindVane.onSuccess(\"8\"") && page.getUrl().contains("\\\"like\\\":true"));
        bridge(page, 11, "h5RequestNative", "{\"baseUrl\":\"" + server().url() + "\",\"url\":\"/comment/topic/topicCommentDetail\",\"method\":\"GET\",\"data\":{\"topicCommentId\":\"" + id + "\"}}");
        waitFor(() -> page.getUrl().startsWith("javascript:WindVane.onSuccess(\"11\"") && page.getUrl().contains("信里写的是归期"));
        // Asks the app for its native comment input, capped at 200 characters.
        bridge(page, 9, "posterDetailCommentService", "{\"maxLength\":200}");
        ChatInputView input = detail.findViewById(R.id.chatinput);
        waitFor(input::isShown);
        AppHarness.type(input.getInput(), "原来如此");
        click(detail.findViewById(R.id.send2));
        waitFor(() -> !input.isShown());
        // Once the input closes, the page's own add-comment request is sent just as its script
        // would send it.
        bridge(page, 10, "h5RequestNative", "{\"url\":\"/comment/add\",\"method\":\"POST\",\"data\":{\"commentTargetId\":\"" + id
                + "\",\"type\":\"1\",\"content\":\"原来如此\"}}");
        waitFor(() -> page.getUrl().startsWith("javascript:WindVane.onSuccess(\"10\"") && page.getUrl().contains("原来如此"));

        switchUser(main, "13800000001");
        Activity mine = link("topicDetail?topicId=103");
        shows(mine, "信里写的是归期");
        // The like from the second user shows as a count of "1" on the author's list.
        assertEquals("1", AppHarness.read(post(mine.getWindow().getDecorView(), "信里写的是归期").findViewById(R.id.tv_like)));
        Activity reminders = link("commentReply");
        shows(reminders, "原来如此");
    }

    /** A local file handed to the uploader with its name is stored as it is, under a key ending in that name. */
    @Test
    public void aLocalFileUploadedByNameIsStored() throws Exception {
        AppHarness.startFresh();
        File clip = File.createTempFile("clip", ".jpg");
        Files.write(clip.toPath(), new byte[] {1, 2, 3, 4});
        String[] done = new String[1];
        new UploadFileToOSS(RuntimeEnvironment.getApplication(), "clip.jpg", clip.getPath()).asyncPutObjectFromLocalFile(new BaseManager.OnUploadToOOSResultListener() {
            public void onProgress(int progress) {
            }

            public void onError(int message) {
                done[0] = "error";
            }

            public void onUploadCompleted(int path, String fileName) {
                done[0] = fileName;
            }
        });
        waitFor(() -> done[0] != null);
        assertEquals("clip.jpg", done[0]);
        Map<String, CommunityEndpoints.Upload> uploads = CommunityEndpoints.uploads(server());
        // Stored keys end in "_" followed by the file name, so the test picks the key by that
        // suffix.
        String key = uploads.keySet().stream().filter(k -> k.endsWith("_clip.jpg")).findFirst().orElse(null);
        assertArrayEquals(uploads.keySet().toString(), Files.readAllBytes(clip.toPath()), uploads.get(key).bytes);
    }

    /** The post page's call to the app (the page's script runs no JavaScript under Robolectric). */
    private static void bridge(X5WebActivityWebView page, int sid, String method, String json) {
        page.getWebChromeClient().onJsPrompt(page, page.getUrl(), "schybrid://SCHYUIInterface:" + sid + "/" + method + "?" + json, "", new Answer());
    }

    /**
     * Discards every prompt outcome: the tests read the app's answers from the page URL, not from
     * this result.
     */
    private static final class Answer implements JsPromptResult {
        public void confirm(String result) {
        }

        public void confirm() {
        }

        public void cancel() {
        }
    }
}
