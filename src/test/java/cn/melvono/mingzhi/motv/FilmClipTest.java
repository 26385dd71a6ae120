package cn.melvono.mingzhi.motv;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.tapText;
import static cn.melvono.mingzhi.motv.TicketFlow.login;
import static cn.melvono.mingzhi.motv.TicketFlow.scrollTo;
import static cn.melvono.mingzhi.motv.TicketFlow.see;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.pribenix.baseplayer.player.SVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.melvono.mingzhi.motv.mvp.ui.activity.FullScreenActivity;

/** A film's clips fill the pager of its detail; a page's full-screen button plays that clip full screen, its share button opens the share targets (取消 closes them), back leaves it. */
@RunWith(RobolectricTestRunner.class)
public class FilmClipTest {
    @Test
    public void fullScreenClipFromTheDetailPager() {
        Activity main = login("13900000016");
        scrollTo(main, 3);
        tapText(main, "远山的回声");
        Activity detail = next();
        ViewPager clips = detail.findViewById(R.id.ticket_vp);
        see(detail, () -> describe(detail).contains("远山的回声 正式预告") && clips.getAdapter() != null && clips.getAdapter().getCount() == 2);
        clips.setCurrentItem(1);
        AppHarness.await(() -> describe(detail).contains("远山的回声 幕后花絮"));
        clips.setCurrentItem(0);
        AppHarness.await(() -> describe(detail).contains("远山的回声 正式预告"));
        click(detail, R.id.fullscreen);
        Activity full = next();
        assertEquals(FullScreenActivity.class, full.getClass());
        SVideoView clip = full.findViewById(R.id.videoview);
        see(full, () -> clip.isPlaying() && describe(full).contains("远山的回声 正式预告"));
        click(full, R.id.full_screen_share);
        for (int target : new int[]{R.id.ll_wechat, R.id.ll_pyq, R.id.ll_qq, R.id.ll_qzone, R.id.ll_weibo}) {
            AppHarness.seen(full.findViewById(target), "share target");
        }
        tapText(full, "取消");
        assertFalse(describe(full), describe(full).contains("朋友圈"));
        full.onBackPressed(); // the share hid the top bar with its back icon: the phone's back key
        assertTrue(full.isFinishing());
    }
}
