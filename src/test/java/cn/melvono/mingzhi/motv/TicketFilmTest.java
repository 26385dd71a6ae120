package cn.melvono.mingzhi.motv;

import static cn.melvono.mingzhi.motv.AppHarness.tapText;
import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.describe;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static cn.melvono.mingzhi.motv.TicketFlow.*;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.tauth.Tencent;

/** The featured film's detail; liking it raises the count the server returns to the home page, sharing it to QQ earns
 * the points the "me" tab shows. */
@RunWith(RobolectricTestRunner.class)
public class TicketFilmTest {
    @Test
    public void openAFilmLikeItAndShareIt() {
        Activity main = login("13900000037");
        see(main, () -> describe(main).contains("人想看"));
        int before = likes(main);
        tapText(main, "星际邮差");
        Activity detail = next();
        see(detail, () -> describe(detail).contains("科幻 / 126分钟") && describe(detail).contains("一名星际邮差穿过星系"));
        click(detail, R.id.video_bar_like);
        waitFor(() -> server().requests().contains("POST /index/v3/setFilmAsLiked 0"));
        click(detail, R.id.video_bar_share);
        waitFor(() -> popup() != null && popup().isShowing());
        click(popup().getContentView().findViewById(com.pribenix.share.R.id.ll_qq));
        waitFor(() -> Tencent.lastShare != null && "星际邮差".equals(Tencent.lastShare.getString("title")));
        detail.finish();
        ((SmartRefreshLayout) main.findViewById(R.id.smartLayout)).autoRefresh();
        waitFor(() -> likes(main) == before + 1);
        click(main, R.id.homeTab3Container);
        see(main, () -> describe(main).contains("10, 积分"));
    }
}
