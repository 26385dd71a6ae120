package cn.melvono.mingzhi.motv;

import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.TicketFlow.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.pribenix.baseui.view.widget.webview.X5ModuleWebView;
import com.pribenix.mainticket.mvp.ui.activity.MobileMirDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home's drawer row opens its short video with the article page the server names. */
@RunWith(RobolectricTestRunner.class)
public class TicketDrawerVideoTest {
    @Test
    public void homeDrawerOpensItsShortVideo() {
        Activity main = login("13900000040");
        scrollTo(main, 4);
        RecyclerView home = main.findViewById(R.id.showing_recyclerview);
        click(home.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.iv_cover));
        Activity video = next();
        assertEquals(MobileMirDetailActivity.class, video.getClass());
        X5ModuleWebView article = video.findViewById(R.id.mobile_mir_wv);
        see(video, () -> (server().store.baseUrl + "/h5/drawer/701.html").equals(article.getUrl()));
    }
}
