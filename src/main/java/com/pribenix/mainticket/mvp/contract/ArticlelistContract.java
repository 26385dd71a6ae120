/*
 * Defines the Articlelist screen. The View receives an ArticlelistAdapter, plus calls that add or
 * remove a first item and a header banner on that adapter, set a title string through
 * setDrawTitle, and end a refresh. The Model supplies the latest list as an Observable of
 * BaseDataBean-wrapped ArticlelistBean data for a string map of parameters.
 */
package com.pribenix.mainticket.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.mainticket.bean.ArticlelistBean;
import com.pribenix.mainticket.bean.ArticlelistItemBean;
import com.pribenix.mainticket.mvp.ui.adapter.ArticlelistAdapter;

import io.reactivex.Observable;

import java.util.Map;

/**
 * ================================================
 * 展示 {@link IView} 和 {@link IModel} 的契约类
 * <p>
 * ================================================
 */
public interface ArticlelistContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void setDrawTitle(String title);

        void setFeedlistAdapter(ArticlelistAdapter adapter);

        void addFitstItem(ArticlelistAdapter adapter, ArticlelistItemBean spotBean);

        /**
         * Banner addition takes an image string, while its removal takes a title string.
         */
        void addHeaderBanner(ArticlelistAdapter adapter, String image);

        void removeHeaderBanner(ArticlelistAdapter adapter, String title);

        void removeFirstItem(ArticlelistAdapter adapter);

        void refreshComplete();


    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {

        Observable<BaseDataBean<ArticlelistBean>> getLatestFeedlist(Map<String, String> map);

    }
}
