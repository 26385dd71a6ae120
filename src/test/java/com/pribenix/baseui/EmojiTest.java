/*
 * Opens a private chat through a router link built from a second user's uId, then works the chat
 * input's emoji panel. The toggle shows the panel, its ViewPager holds two pages, and the first
 * page's grid gets faces with drawables. Tapping the first face puts its text code into the input.
 */
package com.pribenix.baseui;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.pribenix.chatinput.ChatInputView;
import com.pribenix.chatinput.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.melvono.mingzhi.motv.AppHarness;
import cn.melvono.mingzhi.motv.mvp.ui.activity.RouterActivity;

/** In a private chat the input's emoji key opens the emoji pages; a face tapped goes into the text. */
@RunWith(RobolectricTestRunner.class)
public class EmojiTest {

    @Test
    public void chatInputShowsItsEmojiPages() {
        LibsFlow.signIn("13800000001");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // Sign-in's started intents are drained just before, so the next activity taken is the
        // chat that this link opens.
        Robolectric.buildActivity(RouterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("smartcinema://privateChat?targetId="
                + AppHarness.server().store.userByMobile("13800000002").uId + "&targetName=放映员阿周"))).setup();
        Activity chat = AppHarness.next();
        ChatInputView input = chat.findViewById(R.id.chatinput);
        click(input.findViewById(R.id.toggle_emoji));
        // The main looper is advanced 100 ms so the panel's show step has run before its
        // visibility is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, input.findViewById(R.id.page_emoji).getVisibility());
        ViewPager pages = input.findViewById(R.id.viewpager);
        assertEquals(2, pages.getAdapter().getCount());
        GridView faces = pages.getChildAt(0).findViewById(R.id.grid);
        // The grid's children appear only after a later layout pass, so the test waits for at
        // least one before reading its drawable.
        AppHarness.await(() -> faces.getChildCount() > 0);
        assertNotNull(((ImageView) faces.getChildAt(0).findViewById(R.id.emoji)).getDrawable());
        AppHarness.tapItem(faces, 0);
        // The input held nothing before, so after the tap it equals exactly the first face's code.
        assertEquals("[微笑]", input.getInput().getText().toString());
    }
}
