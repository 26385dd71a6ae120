/*
 * Tests two ways into drawer content. One scrolls the ticket home to row 4, taps its cover and
 * expects the video screen to load the article page named for drawer 701. The other opens the
 * article list for drawer 701 directly by route, adds two article cards to the adapter's header,
 * and expects a tap on the first header child to open the second card's link. The article helper
 * builds each card's link from the store's base URL.
 */
package cn.melvono.mingzhi.motv;

import static cn.melvono.mingzhi.motv.AppHarness.next;
import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.server;
import static cn.melvono.mingzhi.motv.TicketFlow.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pribenix.baseui.view.widget.webview.X5ModuleWebView;
import com.pribenix.mainticket.bean.ArticlelistItemBean;
import com.pribenix.mainticket.mvp.ui.activity.ArticlelistActivity;
import com.pribenix.mainticket.mvp.ui.activity.MobileMirDetailActivity;
import com.pribenix.mainticket.mvp.ui.adapter.ArticlelistAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home's drawer row opens its short video with the article page the server names; a drawer's article list opens the article its first card shows. */
@RunWith(RobolectricTestRunner.class)
public class TicketDrawerVideoTest {
    @Test
    public void homeDrawerOpensItsShortVideo() {
        Activity main = login("13900000040");
        // findViewHolderForAdapterPosition below returns null for a row that is not laid out, so
        // the list is scrolled to row 4 first.
        scrollTo(main, 4);
        RecyclerView home = main.findViewById(R.id.showing_recyclerview);
        click(home.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.iv_cover));
        Activity video = next();
        assertEquals(MobileMirDetailActivity.class, video.getClass());
        X5ModuleWebView article = video.findViewById(R.id.mobile_mir_wv);
        // The expected URL is the store's base URL plus the drawer page, so the check holds on
        // whatever port the server uses.
        see(video, () -> (server().store.baseUrl + "/h5/drawer/701.html").equals(article.getUrl()));
    }

    @Test
    public void articleListHeaderOpensTheArticleItShowsAfterAReload() {
        Activity main = login("13900000046");
        // The list is opened through its route with drawer 701, without going through the home
        // screen.
        ARouter.getInstance().build("/article/ArticlelistActivity").withString("drawer_id", "701").navigation(main);
        ArticlelistActivity list = (ArticlelistActivity) next();
        ArticlelistAdapter adapter = (ArticlelistAdapter) ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter();
        // The second add stands in for a reload, and the assertion below expects the header's
        // first card to show the newer article rather than the older one.
        list.addFitstItem(adapter, article("旧文章", "/h5/article/1.html"));
        list.addFitstItem(adapter, article("新文章", "/h5/article/2.html"));
        click(adapter.getHeaderLayout().getChildAt(0)); // the first article's card; no banner came
        // The page opened by the card gets its address in the "stringUrl" extra, and that address
        // must be the second article's.
        assertEquals(server().store.baseUrl + "/h5/article/2.html", next().getIntent().getStringExtra("stringUrl"));
    }

    /**
     * Gives a card with label "0", the same text as its title and subtitle, and an absolute link
     * on the store's base URL.
     */
    private static ArticlelistItemBean article(String title, String page) {
        ArticlelistItemBean bean = new ArticlelistItemBean();
        bean.setLabelId("0");
        bean.setDrawerActTitle(title);
        bean.setDrawerActSubTitle(title);
        bean.setDrawerActLink(server().store.baseUrl + page);
        return bean;
    }
}
