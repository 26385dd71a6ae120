/*
 * Takes a selfie into a film template through the in-movie flow and publishes it. The flow runs
 * from topic 102 through template choice, a privacy dialog, the camera fed by the PhotoDevice
 * shadows, the making page and publish. The test then checks the single upload and the post's
 * media, opens the new post's video full screen and checks that going home stops it. Finally it
 * deletes the video from "my videos" in the fan circle, reopens the circle and waits for a fresh
 * request, which must not bring the video back.
 */
package com.pribenix.videosession;

import static com.pribenix.videosession.Community.*;
import static cn.melvono.mingzhi.motv.AppHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pribenix.baseplayer.player.SVideoView;
import com.pribenix.baseui.view.widget.dialog.PrivateIntroDialog;
import com.pribenix.videosession.mvp.ui.activity.PosterDetailVideoFullScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import motv.server.CommunityEndpoints;

import cn.melvono.mingzhi.motv.AppHarness;

/** The in-movie photo: a selfie merged into a template, published; the post's video full screen; my videos. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PhotoDevice.Lens.class, PhotoDevice.Faces.class})
public class InMovieTest {

    @Test
    public void aSelfieIsMergedIntoTheTemplateAndPublishedThenListedAmongMyVideos() {
        login("13800000001");
        // Granting the camera and storage permissions up front lets the camera page open without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registering camera 0 gives the app a camera to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Activity topic = link("topicDetail?topicId=102");
        shows(topic, "和电影主角同框");
        click(topic.findViewById(R.id.create_view).findViewById(R.id.rl_root));
        Activity select = next();
        shows(select, "雾中列车·站台");
        click(select, R.id.tv_change);
        Activity first = next();
        Dialog[] privacy = new Dialog[1];
        waitFor(() -> (privacy[0] = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof PrivateIntroDialog && d.isShowing()).findFirst().orElse(null)) != null);
        click(privacy[0], R.id.tv_know);
        click(first, R.id.rl_take);
        Activity camera = next();
        // Lens.current is set once the app has opened the shadowed camera, so frames can only be
        // shown after this.
        waitFor(() -> PhotoDevice.Lens.current != null);

        // One frame, 48 rows of 64 values, every value 200.
        int[][] wall = new int[48][64];
        for (int[] row : wall) {
            java.util.Arrays.fill(row, 200);
        }
        // The frame is shown again on every poll until the take button turns disabled.
        waitFor(() -> {
            PhotoDevice.Lens.current.show(wall);
            return !camera.findViewById(R.id.tv_take).isEnabled();
        });
        PhotoDevice.selfie(camera);
        Activity making = next();
        waitFor(() -> making.findViewById(R.id.share_view).isShown());
        click(making, R.id.tv_one_key_publish);
        Activity publish = next();
        type(publish, R.id.push_edit, "我也在站台");
        click(publish, R.id.tv_push);
        waitFor(publish::isFinishing);

        Map<String, CommunityEndpoints.Upload> uploads = CommunityEndpoints.uploads(server());
        // The key set is the failure message, so a wrong count shows the paths that were uploaded.
        assertEquals(uploads.keySet().toString(), 1, uploads.size());
        assertTrue(uploads.keySet().iterator().next().startsWith("/smart-java-short-video/"));
        List<String> media = CommunityEndpoints.lastPostMedia(server());
        assertTrue(media.toString(), media.get(0).matches("https://.*/static/magic_\\d+\\.mp4"));

        Activity feed = link("topicDetail?topicId=102");
        RecyclerView list = feed.findViewById(R.id.recycler_view);
        // More than one item must be bound before scrolling, and the last position is scrolled to
        // so the new post gets bound and can be found.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shows(feed, "我也在站台");
        click(post(feed.getWindow().getDecorView(), "我也在站台"));
        Activity detail = next();
        waitFor(() -> detail.findViewById(R.id.poster_video).isShown());
        click(detail, R.id.fullscreen);
        Activity full = next();
        assertEquals(PosterDetailVideoFullScreenActivity.class, full.getClass());
        SVideoView video = full.findViewById(R.id.videoview);
        // The video must play before home is called, or the not-playing check below would pass
        // trivially.
        waitFor(video::isPlaying);
        home();
        assertFalse(video.isPlaying());

        Activity circle = link("fanCircle");
        tapText(circle, "身临其境");
        // getGlobalVisibleRect is true only once some of the row is on screen, which the swipe
        // needs.
        await(() -> video(circle) != null && video(circle).getGlobalVisibleRect(new android.graphics.Rect()));
        swipeLeft(video(circle));
        click(video(circle).findViewById(R.id.delete));
        tapText(ShadowDialog.getLatestDialog(), "确定");
        waitFor(() -> video(circle) == null);
        // The count of my-videos requests before reopening; waiting for it to grow makes sure the
        // check below looks at a list loaded after the deletion.
        int asked = videosAsked();
        Activity again = link("fanCircle");
        tapText(again, "身临其境");
        waitFor(() -> videosAsked() > asked);
        // Half a second for the answer to be bound before the row is looked up.
        pass(500);
        assertEquals(null, video(again));
    }

    /** The shown row of my in-movie videos, or null. */
    private static View video(Activity circle) {
        // Only the first row with this id is looked at; one that isn't shown counts as absent.
        View row = circle.findViewById(R.id.sil_container);
        return row != null && row.isShown() ? row : null;
    }

    /** A person's swipe to the left across the row, which shows its menu. */
    static void swipeLeft(View row) {
        AppHarness.seen(row, "swipe on");
        long t = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        // The touch goes down 10 px inside the right edge, moves to three quarters and then half
        // the width, and lifts 10 px from the left, over 100 ms. For a 400 px row that is x = 390,
        // 300, 200, 10.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.getWidth() - 10, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, row.getWidth() * 3 / 4f, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, row.getWidth() / 2f, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y, 0));
        // Lets the menu finish opening before its delete view is tapped.
        pass(300);
    }

    private static int videosAsked() {
        // The trailing space ends the path, so only entries for exactly this path are counted.
        return (int) server().requests().stream().filter(r -> r.startsWith("GET /comment/topic/getMyVideos ")).count();
    }
}
