/*
 * Checks a film's detail screen, its like and its share. The first test reads the home's like
 * count, likes the featured film and shares it to QQ, then refreshes the home and expects the
 * count to be one higher. It also expects the "me" tab to show 10 points. The second test opens a
 * film whose name is blank in the store through a deep link, and expects the share to be refused
 * with the empty-title toast. Tencent.lastShare records what reached QQ.
 */
package cn.melvono.mingzhi.motv;

import static cn.melvono.mingzhi.motv.AppHarness.tapText;
import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static cn.melvono.mingzhi.motv.AppHarness.idle;
import static cn.melvono.mingzhi.motv.TicketFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.tauth.Tencent;

import cn.melvono.mingzhi.motv.mvp.ui.activity.RouterActivity;

/** The featured film's detail; liking it raises the count the server returns to the home page, sharing it to QQ earns
 * the points the "me" tab shows. */
@RunWith(RobolectricTestRunner.class)
public class TicketFilmTest {
    @Test
    public void openAFilmLikeItAndShareIt() {
        Activity main = login("13900000037");
        // likes() asserts that digits come before the marker, so the test waits for the count to
        // show before reading it.
        see(main, () -> describe(main).contains("人想看"));
        // likes() takes the run of digits just before the marker: for "128人想看" it gives 128.
        int before = likes(main);
        tapText(main, "星际邮差");
        Activity detail = next();
        see(detail, () -> describe(detail).contains("科幻 / 126分钟") && describe(detail).contains("一名星际邮差穿过星系"));
        click(detail, R.id.video_bar_like);
        waitFor(() -> server().requests().contains("POST /index/v3/setFilmAsLiked 0"));
        click(detail, R.id.video_bar_share);
        waitFor(() -> popup() != null && popup().isShowing());
        click(popup().getContentView().findViewById(com.pribenix.share.R.id.ll_qq));
        // The share must carry the film's own title, not just happen.
        waitFor(() -> Tencent.lastShare != null && "星际邮差".equals(Tencent.lastShare.getString("title")));
        // The detail screen is closed and the home refreshed, so the home asks the server for the
        // count again.
        detail.finish();
        ((SmartRefreshLayout) main.findViewById(R.id.smartLayout)).autoRefresh();
        // Exactly one more than before: one like adds one.
        waitFor(() -> likes(main) == before + 1);
        click(main, R.id.homeTab3Container);
        see(main, () -> describe(main).contains("10, 积分"));
    }

    // A film whose share data comes without a title is not shared: QQ gets nothing, the person is told why
    @Test
    public void aShareWithoutATitleIsNotSent() {
        // lastShare is static and survives earlier tests, so it is reset to make the null check
        // below mean something.
        Tencent.lastShare = null;
        login("13900000096");
        // Index 3 of the store's film array is the film this test empties; the deep link below
        // opens filmId 4.
        JsonObject film = server().store.array("films").get(3).getAsJsonObject();
        film.addProperty("name", "");
        Robolectric.buildActivity(RouterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("smartcinema://movieDetail?filmId=4"))).setup();
        Activity detail = next();
        see(detail, () -> describe(detail).contains("科幻 / 126分钟"));
        // The name is restored once the detail shows, so only data loaded while it was blank lacks
        // the title.
        film.addProperty("name", "星际邮差");
        click(detail, R.id.video_bar_share);
        waitFor(() -> popup() != null && popup().isShowing());
        click(popup().getContentView().findViewById(com.pribenix.share.R.id.ll_qq));
        // Queued work is run first, so a late share would still be seen before the null check.
        idle();
        assertNull(Tencent.lastShare);
        // The user is told why nothing was shared.
        assertEquals(detail.getString(com.pribenix.share.R.string.share_empty_title), MineFlow.toast());
    }
}
