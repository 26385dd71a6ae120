package cn.melvono.mingzhi.motv.douyinapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.melvono.mingzhi.motv.AppHarness;
import cn.melvono.mingzhi.motv.R;

/** Douyin's answer to a share comes back to the app's Douyin entry, which tells the result it holds; an intent without one is a failure. */
@RunWith(RobolectricTestRunner.class)
public class DouYinEntryTest {

    @Test
    public void shareResultFollowsDouyinsAnswer() {
        AppHarness.signIn("13900000017");
        assertEquals("分享成功", answer(0));
        assertEquals("分享取消", answer(-2));
        assertEquals("分享失败", answer(-1));
        assertEquals("分享失败", answer(null));
    }

    /** Douyin hands its answer (the response's error code, or nothing) to the app's entry activity; the toast it shows. */
    static String answer(Integer errorCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DouYinEntryActivity.class);
        if (errorCode != null) intent.putExtra("douyin.errorCode", errorCode);
        int shown = ShadowToast.shownToastCount();
        DouYinEntryActivity entry = Robolectric.buildActivity(DouYinEntryActivity.class, intent).setup().get();
        assertTrue(entry.isFinishing());
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }
}
